CREATE TABLE '搜索框' (id INTEGER, searchname TEXT, mainurl TEXT, searchurl TEXT, searchstate INTEGER, img TEXT, version INTEGER);
INSERT INTO '搜索框' VALUES (1,'百度','http://www.baidu.com/','http://www.baidu.com/s?wd=',1,'appone',1);
INSERT INTO '搜索框' VALUES (2,'搜狗','http://www.sogou.com/','http://www.sogou.com/web?query=',0,'apptwo',1);
INSERT INTO '搜索框' VALUES (3,'必应','http://cn.bing.com/','http://cn.bing.com/search?q=',0,'appthree',1);
INSERT INTO '搜索框' VALUES (4,'360搜索','http://www.so.com/','http://www.so.com/s?q=',0,'appfour',1);
CREATE TABLE '首页链接' (id INTEGER, incomname TEXT, url TEXT, img TEXT, version INTEGER);
INSERT INTO '首页链接' VALUES (1,'视频','http://v.qq.com/','appfive.png',1);
INSERT INTO '首页链接' VALUES (2,'搜狗','http://www.sogou.com/','appsix.png',1);
