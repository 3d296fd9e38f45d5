-- The schema of every database the library reaches; safe to load twice.
CREATE DATABASE IF NOT EXISTS mybb2;
CREATE DATABASE IF NOT EXISTS mdbb;
CREATE DATABASE IF NOT EXISTS workout;
CREATE DATABASE IF NOT EXISTS Messaging;
CREATE DATABASE IF NOT EXISTS notification_settings;
CREATE DATABASE IF NOT EXISTS products;
CREATE DATABASE IF NOT EXISTS writers;
CREATE DATABASE IF NOT EXISTS tweets;
CREATE DATABASE IF NOT EXISTS socialMedia;
CREATE DATABASE IF NOT EXISTS secure;
CREATE DATABASE IF NOT EXISTS newsletter;
CREATE DATABASE IF NOT EXISTS employees;
CREATE DATABASE IF NOT EXISTS alert;

CREATE TABLE IF NOT EXISTS mybb2.Region (
    regionId INT NOT NULL PRIMARY KEY,
    regionName VARCHAR(255),
    iso2 VARCHAR(2),
    iso3 VARCHAR(3),
    regionCode VARCHAR(32),
    countryId INT
);

CREATE TABLE IF NOT EXISTS mybb2.profilesnapshot (
    userid BIGINT NOT NULL PRIMARY KEY,
    vbuserid BIGINT,
    username VARCHAR(255),
    height FLOAT, weight FLOAT, bodyfat FLOAT, chest FLOAT, arms FLOAT, waist FLOAT,
    thighs FLOAT, calves FLOAT, forearms FLOAT, shoulders FLOAT, bench FLOAT, squat FLOAT,
    deadlift FLOAT, bicepcurl FLOAT, barbellrows FLOAT, overheadpress FLOAT, hips FLOAT, neck FLOAT,
    visitor_today BIGINT,
    visitor_last_7 BIGINT,
    age INT,
    gym VARCHAR(255),
    location VARCHAR(255),
    country_code VARCHAR(8),
    state VARCHAR(255),
    city VARCHAR(255),
    zip VARCHAR(32),
    locationprivacy INT,
    maingoal INT,
    has_active_bodyspace BIT, has_profilepic BIT, has_progresspic BIT, has_photogallery BIT,
    has_personal_video BIT, has_fitness_video BIT,
    posts INT,
    has_weight_chart BIT, has_bodyfat_chart BIT, has_chest_chart BIT, has_arms_chart BIT,
    has_hips_chart BIT, has_waist_chart BIT, has_thighs_chart BIT, has_calves_chart BIT,
    has_forearms_chart BIT, has_shoulders_chart BIT, has_neck_chart BIT, has_bench_chart BIT,
    has_squat_chart BIT, has_deadlift_chart BIT, has_bicepcurl_chart BIT, has_barbellrows_chart BIT,
    has_overheadpress_chart BIT
);

CREATE TABLE IF NOT EXISTS products.product_review (
    pr_id INT NOT NULL PRIMARY KEY,
    pr_sku VARCHAR(64),
    pr_review TEXT,
    pr_rating INT NOT NULL,
    pr_user_id INT NOT NULL,
    pr_date INT NOT NULL,
    pr_product_url VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.user (
    userid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    username VARCHAR(100) NOT NULL UNIQUE,
    slug VARCHAR(100),
    email VARCHAR(255),
    password VARCHAR(255),
    salt VARCHAR(32),
    bodyspaceHits BIGINT,
    lastactivity BIGINT,
    lastLogin BIGINT,
    groupid INT,
    status VARCHAR(32),
    birthday DATE,
    sex INT,
    goal INT
);

-- social media: access tokens, entity maps, preferences, defaults, feed entities, secure tokens
CREATE TABLE IF NOT EXISTS socialMedia.SocialNetworks (
    id BIGINT NOT NULL PRIMARY KEY,
    socialNetwork VARCHAR(64)
);
INSERT IGNORE INTO socialMedia.SocialNetworks (id, socialNetwork) VALUES (1, 'FACEBOOK'), (2, 'TWITTER');

CREATE TABLE IF NOT EXISTS socialMedia.SocialFeedEntities (
    id BIGINT NOT NULL PRIMARY KEY,
    type VARCHAR(64) NOT NULL UNIQUE
);
INSERT IGNORE INTO socialMedia.SocialFeedEntities (id, type) VALUES (1, 'FIT_STATUS'), (2, 'PROGRESS_PHOTO');

CREATE TABLE IF NOT EXISTS socialMedia.SocialPreferenceDefaults (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    socialmediatype BIGINT NOT NULL,
    entitytype BIGINT NOT NULL,
    enabled BIT
);
-- SocialPreferenceDefaults' plain @GeneratedValue draws its ids from this table.
CREATE TABLE IF NOT EXISTS socialMedia.hibernate_sequence (
    next_val BIGINT
);
INSERT INTO socialMedia.hibernate_sequence (next_val)
    SELECT 1 FROM DUAL WHERE NOT EXISTS (SELECT * FROM socialMedia.hibernate_sequence);

CREATE TABLE IF NOT EXISTS socialMedia.SocialPreferences (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT,
    socialmediatype BIGINT NOT NULL,
    entitytype BIGINT NOT NULL,
    enabled BIT,
    created DATETIME,
    lastModified DATETIME
);

CREATE TABLE IF NOT EXISTS socialMedia.AccessTokens (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT,
    socialUserId VARCHAR(255),
    socialmediatype BIGINT NOT NULL,
    created DATETIME,
    modified DATETIME,
    deleted DATETIME
);

CREATE TABLE IF NOT EXISTS socialMedia.EntityMaps (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    feedEntityId VARCHAR(255),
    created DATETIME,
    deleted DATETIME
);

CREATE TABLE IF NOT EXISTS secure.SocialMediaAccessTokens (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT,
    socialUserId VARCHAR(255),
    socialmediatype BIGINT,
    deleted DATETIME
);

-- newsletter subscriptions, forum users and settings, employees and departments, articles and authors
CREATE TABLE IF NOT EXISTS newsletter.allmails (
    ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    Name VARCHAR(100),
    Email VARCHAR(255) NOT NULL UNIQUE,
    Often CHAR(1),
    Last DATE
);
CREATE TABLE IF NOT EXISTS newsletter.nutritionmails LIKE newsletter.allmails;
CREATE TABLE IF NOT EXISTS newsletter.trainingmails LIKE newsletter.allmails;
CREATE TABLE IF NOT EXISTS newsletter.authormails (
    ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    Name VARCHAR(100),
    Email VARCHAR(255) NOT NULL UNIQUE,
    Often CHAR(1),
    Last DATE,
    Author VARCHAR(120)
);
CREATE TABLE IF NOT EXISTS newsletter.prodmails (
    ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    Name VARCHAR(100),
    Email VARCHAR(255) NOT NULL UNIQUE,
    Often CHAR(1),
    Last DATE,
    Brand VARCHAR(120)
);

-- status and groupid are read by FriendsDao's native SQL on this table.
CREATE TABLE IF NOT EXISTS mdbb.user (
    userid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    usergroupid INT, membergroupids VARCHAR(250), displaygroupid INT,
    username VARCHAR(100), passworddate DATE, email VARCHAR(100), styleid INT,
    parentemail VARCHAR(100), homepage VARCHAR(255), icq VARCHAR(20), aim VARCHAR(20),
    yahoo VARCHAR(32), msn VARCHAR(100), skype VARCHAR(32),
    fbuserid VARCHAR(255), fbname VARCHAR(255), fbaccesstoken VARCHAR(255),
    showvbcode INT, showbirthday INT, usertitle VARCHAR(250), customtitle INT,
    timezoneoffset VARCHAR(4), birthday VARCHAR(10), ipaddress VARCHAR(45),
    infractiongroupids VARCHAR(255),
    lastactivity BIGINT, joindate BIGINT, posts BIGINT, reputation BIGINT, adminoptions BIGINT,
    reputationlevelid BIGINT, pmunread INT, options BIGINT, pmtotal INT,
    status VARCHAR(32), groupid INT
);
CREATE TABLE IF NOT EXISTS mdbb.userfield (
    userid BIGINT NOT NULL PRIMARY KEY,
    temp MEDIUMTEXT,
    field1 MEDIUMTEXT, field2 MEDIUMTEXT, field3 MEDIUMTEXT,
    field4 MEDIUMTEXT, field5 MEDIUMTEXT, field6 MEDIUMTEXT
);
CREATE TABLE IF NOT EXISTS mdbb.usertextfield (
    userid BIGINT NOT NULL PRIMARY KEY,
    subfolders MEDIUMTEXT, pmfolders MEDIUMTEXT, buddylist MEDIUMTEXT, ignorelist MEDIUMTEXT,
    signature MEDIUMTEXT, searchprefs MEDIUMTEXT, rank MEDIUMTEXT
);
CREATE TABLE IF NOT EXISTS mdbb.setting (
    varname VARCHAR(100) NOT NULL PRIMARY KEY,
    value MEDIUMTEXT
);
CREATE TABLE IF NOT EXISTS mdbb.forum (
    forumid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    defaultsortfield VARCHAR(50), description TEXT, description_clean TEXT, displayorder INT,
    imageprefix VARCHAR(100), lasticonid INT, lastpost INT, lastposter VARCHAR(100),
    lastpostid BIGINT, lastprefixid VARCHAR(25), lastthread VARCHAR(250), lastthreadid BIGINT,
    link VARCHAR(200), newpostemail TEXT, newthreademail TEXT, options BIGINT, parentid INT,
    parentlist VARCHAR(250), replycount BIGINT, showprivate TINYINT, styleid INT,
    threadcount BIGINT, title VARCHAR(100), title_clean VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS mdbb.thread (
    threadid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    attach INT, dateline BIGINT, deletedcount BIGINT, hiddencount BIGINT, iconid INT, notes VARCHAR(250),
    open INT, pollid BIGINT, postuserid BIGINT, postusername VARCHAR(100), prefixid VARCHAR(25),
    replycount BIGINT, similar VARCHAR(55), sticky INT, taglist MEDIUMTEXT, title VARCHAR(250),
    views BIGINT, visible INT, votenum INT, votetotal INT,
    lastpostid BIGINT, firstpostid BIGINT, forumid INT
);
CREATE TABLE IF NOT EXISTS mdbb.post (
    postid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    allowsmilie INT, attach INT, dateline BIGINT, iconid INT, infraction INT, ipaddress VARCHAR(45),
    pagetext MEDIUMTEXT, parentid BIGINT, reportthreadid BIGINT, showsignature INT, threadid BIGINT,
    title VARCHAR(250), userId BIGINT, username VARCHAR(100), visible INT
);
-- The forum entities' plain @GeneratedValue draws its ids from this table.
CREATE TABLE IF NOT EXISTS mdbb.hibernate_sequence (
    next_val BIGINT
);
INSERT INTO mdbb.hibernate_sequence (next_val)
    SELECT 1 FROM DUAL WHERE NOT EXISTS (SELECT * FROM mdbb.hibernate_sequence);

CREATE TABLE IF NOT EXISTS employees.departments (
    dept_id TINYINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sort_priority TINYINT,
    department VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS employees.employees (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    timeClockID INT,
    sort_priority TINYINT,
    name VARCHAR(100), nickName VARCHAR(100), title VARCHAR(100),
    Dept VARCHAR(64),
    ShowClocked ENUM('Yes', 'No'), Clocked ENUM('Yes', 'No'), Active ENUM('Yes', 'No'),
    favProdSKU1 VARCHAR(64), favProdSKU2 VARCHAR(64), favProdSKU3 VARCHAR(64),
    photo VARCHAR(255), smallPhoto VARCHAR(255), hobbies TEXT, packerName VARCHAR(100),
    bodyspaceURL VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS writers.articles (
    ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    Date DATE, UpdatedDate DATE, PubDate DATETIME,
    Name VARCHAR(200), Writer VARCHAR(120), MetaKey VARCHAR(255), Description VARCHAR(255),
    DidYouKnow VARCHAR(255), Logo VARCHAR(255), LogoHTML TEXT, IntroPic VARCHAR(150),
    Body MEDIUMTEXT, HeadingScript TEXT, URL VARCHAR(100), AltWriter VARCHAR(50),
    AltEmail VARCHAR(60), MainSection VARCHAR(30), SubSection VARCHAR(50), Selector VARCHAR(50),
    RelatedSub VARCHAR(4), Related1 VARCHAR(60), Related2 VARCHAR(60), Related3 VARCHAR(60),
    AdType VARCHAR(255), Length INT, ForumNum VARCHAR(10), Calculator VARCHAR(4),
    FullWorkoutProgram VARCHAR(4), PartWorkoutProgram VARCHAR(4), NutritionPlan VARCHAR(4),
    SupplementPlan VARCHAR(4), Video VARCHAR(4), Poll VARCHAR(4), Quiz VARCHAR(4),
    Recipes VARCHAR(4), EditorsChoice VARCHAR(4), Interview VARCHAR(31), PageType VARCHAR(8),
    Pending VARCHAR(4), Legacy VARCHAR(4), Generate VARCHAR(4)
);
CREATE TABLE IF NOT EXISTS writers.mainpage (
    ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    Name VARCHAR(120), Title VARCHAR(255), MetaDesc VARCHAR(255), IntroPic VARCHAR(255),
    IntroText TEXT, Logo VARCHAR(255), DidYouKnow VARCHAR(255), LineColor VARCHAR(16),
    VitalStats TEXT, Background TEXT, PicturesHTML TEXT, Selector VARCHAR(50),
    ExtraTITLE VARCHAR(255), ExtraHTML TEXT, BrandPromote VARCHAR(255), SigLogo VARCHAR(255),
    ListingLogo VARCHAR(255), MetaKey VARCHAR(255)
);
