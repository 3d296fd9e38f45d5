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
    status ENUM('active', 'inactive'),
    birthday DATE,
    sex INT,
    goal INT
);

CREATE TABLE IF NOT EXISTS mybb2.user_auth (
    userId BIGINT NOT NULL PRIMARY KEY,
    enabled TINYINT NOT NULL,
    hash VARCHAR(40),
    salt VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS mybb2.strikes (
    strikeid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    striketime BIGINT,
    strikeip VARCHAR(64),
    username VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS mybb2.useractivation (
    useractivationid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    timeline BIGINT,
    activationcode VARCHAR(64),
    groupid INT,
    type INT
);

CREATE TABLE IF NOT EXISTS mybb2.user_sessions (
    guid VARCHAR(40) NOT NULL PRIMARY KEY,
    expires_time DATETIME,
    uid BIGINT
);

CREATE TABLE IF NOT EXISTS mybb2.user_logins (
    loginid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    ipaddress VARCHAR(64),
    useragent VARCHAR(255),
    logintime BIGINT
);

CREATE TABLE IF NOT EXISTS mybb2.user_memberships (
    membershipid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    groupid INT
);

CREATE TABLE IF NOT EXISTS mybb2.user_emails (
    emailid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    email VARCHAR(255),
    type VARCHAR(32),
    UNIQUE (userid, type)
);

-- Products, brands, profile supplements and BI figures
CREATE TABLE IF NOT EXISTS products.product (
    id INT NOT NULL PRIMARY KEY,
    sku VARCHAR(64),
    name VARCHAR(255),
    description TEXT,
    url VARCHAR(255),
    photo VARCHAR(255),
    sold30 INT NOT NULL,
    flavor VARCHAR(255),
    presents_text VARCHAR(255),
    brand VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS products.brand (
    id INT NOT NULL PRIMARY KEY,
    name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.profilesupplements (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT NOT NULL,
    sku VARCHAR(64),
    removereason INT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.productsold30 (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    product_id VARCHAR(64) UNIQUE,
    sold30 INT NOT NULL,
    updated DATETIME
);

CREATE TABLE IF NOT EXISTS mybb2.skusold30 (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sku VARCHAR(64) UNIQUE,
    sold30 INT NOT NULL,
    updated DATETIME
);

CREATE TABLE IF NOT EXISTS mybb2.brandpopularity (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    brand_id VARCHAR(64),
    brand_name VARCHAR(255),
    popularity INT NOT NULL,
    date_created DATETIME,
    date_updated DATETIME
);

CREATE TABLE IF NOT EXISTS mybb2.machineid (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    machine_id VARCHAR(64),
    record_date DATE
);

-- Profile records: preferences, text field, my program, calendar tokens, tooltips, questionnaire, favorites
CREATE TABLE IF NOT EXISTS mybb2.PreferencesUser (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    preferenceid BIGINT,
    value VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.profiletextfield (
    userid BIGINT NOT NULL PRIMARY KEY,
    realname VARCHAR(255),
    goal_short VARCHAR(255),
    workoutprogram TEXT,
    gym VARCHAR(255),
    gymlocation VARCHAR(255),
    started TEXT,
    started_month INT,
    started_year INT,
    whyyoulove TEXT,
    motivated TEXT,
    accomplishments TEXT,
    goal_long TEXT,
    goal_bodyfat DOUBLE
);

CREATE TABLE IF NOT EXISTS mybb2.myprograms (
    userId BIGINT NOT NULL PRIMARY KEY,
    workout_program_intro VARCHAR(255),
    workout_program TEXT,
    last_time_workout_program_updated DATETIME,
    motivation_program_intro VARCHAR(255),
    motivation_program TEXT,
    last_time_motivation_program_updated DATETIME,
    nutrition_program_intro VARCHAR(255),
    nutrition_program TEXT,
    last_time_nutrition_program_updated DATETIME,
    supplements_program_intro VARCHAR(255),
    supplements_program TEXT,
    last_time_supplements_program_updated DATETIME
);

CREATE TABLE IF NOT EXISTS mybb2.calendartoken (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    token VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.tooltip (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    tooltiptype VARCHAR(255) NOT NULL UNIQUE,
    header VARCHAR(255) NOT NULL,
    body VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.tooltiplink (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    url VARCHAR(255) NOT NULL,
    caption VARCHAR(255) NOT NULL,
    tooltipid BIGINT
);

CREATE TABLE IF NOT EXISTS mybb2.usertooltip (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT NOT NULL,
    closed BIT NOT NULL,
    tooltipid BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.ep_questions (
    id BIGINT NOT NULL PRIMARY KEY,
    question VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.ep_categories (
    id BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.ep_category_questions (
    category_id BIGINT NOT NULL,
    question_id BIGINT NOT NULL,
    PRIMARY KEY (category_id, question_id)
);

CREATE TABLE IF NOT EXISTS mybb2.ep_possible_answers (
    id BIGINT NOT NULL PRIMARY KEY,
    answer VARCHAR(255),
    question_id BIGINT
);

CREATE TABLE IF NOT EXISTS mybb2.ep_answers (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    question_id BIGINT,
    user_id BIGINT,
    possible_answer_id BIGINT,
    custom_answer TEXT,
    priority TINYINT,
    update_ts DATETIME
);

CREATE TABLE IF NOT EXISTS mybb2.profilefavorites (
    profilefavoritesid BIGINT NOT NULL PRIMARY KEY,
    userid BIGINT,
    profilefavoritestypeid INT,
    value VARCHAR(255)
);

-- media
CREATE TABLE IF NOT EXISTS mybb2.media (
    media_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    media_type VARCHAR(64),
    date_taken DATETIME,
    date_uploaded DATETIME,
    fs_path VARCHAR(255),
    orig_height INT NOT NULL,
    orig_width INT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.media_properties (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    media_id BIGINT NOT NULL,
    prop_key VARCHAR(255) NOT NULL,
    value VARCHAR(255),
    KEY (media_id)
);

CREATE TABLE IF NOT EXISTS mybb2.media_tags (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.profile_photos (
    media_id BIGINT NOT NULL PRIMARY KEY,
    user_id BIGINT NOT NULL,
    selected BIT,
    title VARCHAR(255),
    description TEXT,
    edit_date DATETIME,
    pose INT NOT NULL,
    KEY (user_id)
);

CREATE TABLE IF NOT EXISTS mybb2.body_banners (
    media_id BIGINT NOT NULL PRIMARY KEY,
    user_id BIGINT NOT NULL,
    selected BIT,
    title VARCHAR(255),
    description TEXT,
    edit_date DATETIME,
    KEY (user_id)
);

CREATE TABLE IF NOT EXISTS mybb2.gallery_categories (
    id INT NOT NULL PRIMARY KEY,
    name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.gallery_photos (
    media_id BIGINT NOT NULL PRIMARY KEY,
    user_id BIGINT NOT NULL,
    pose INT NOT NULL,
    category_id INT,
    KEY (user_id),
    KEY (category_id)
);

CREATE TABLE IF NOT EXISTS mybb2.progress_photos (
    media_id BIGINT NOT NULL PRIMARY KEY,
    user_id BIGINT NOT NULL,
    pose INT NOT NULL,
    KEY (user_id)
);

-- A media row takes its photo row with it (the DAOs delete from media alone); photo rows left
-- behind before these keys existed don't stop them being added.
SET foreign_key_checks = 0;
ALTER TABLE mybb2.profile_photos ADD CONSTRAINT profile_photos_media FOREIGN KEY IF NOT EXISTS (media_id) REFERENCES mybb2.media (media_id) ON DELETE CASCADE;
ALTER TABLE mybb2.body_banners ADD CONSTRAINT body_banners_media FOREIGN KEY IF NOT EXISTS (media_id) REFERENCES mybb2.media (media_id) ON DELETE CASCADE;
ALTER TABLE mybb2.gallery_photos ADD CONSTRAINT gallery_photos_media FOREIGN KEY IF NOT EXISTS (media_id) REFERENCES mybb2.media (media_id) ON DELETE CASCADE;
ALTER TABLE mybb2.progress_photos ADD CONSTRAINT progress_photos_media FOREIGN KEY IF NOT EXISTS (media_id) REFERENCES mybb2.media (media_id) ON DELETE CASCADE;
SET foreign_key_checks = 1;

CREATE TABLE IF NOT EXISTS mybb2.progress_photo_endpoints (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    media_id BIGINT NOT NULL,
    user_id BIGINT NOT NULL,
    pose INT NOT NULL,
    before_pic BIT NOT NULL,
    after_pic BIT NOT NULL,
    KEY (user_id)
);

CREATE TABLE IF NOT EXISTS mybb2.body_banners_tagged (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    media_id BIGINT NOT NULL,
    tag_id INT NOT NULL,
    KEY (media_id),
    KEY (tag_id)
);

CREATE TABLE IF NOT EXISTS mybb2.gallery_photos_tagged LIKE mybb2.body_banners_tagged;

CREATE TABLE IF NOT EXISTS mybb2.progress_photos_tagged LIKE mybb2.body_banners_tagged;

CREATE TABLE IF NOT EXISTS mybb2.Photos (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    date DATETIME,
    fsPath VARCHAR(255),
    pose INT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.PhotosGallery (
    photoid BIGINT NOT NULL PRIMARY KEY,
    userid BIGINT,
    `desc` TEXT,
    views INT,
    rating FLOAT,
    categoryid INT,
    KEY (categoryid)
);

CREATE TABLE IF NOT EXISTS mybb2.profilepic (
    profilepicid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    thumb_width INT NOT NULL,
    thumb_height INT NOT NULL,
    thumb_path VARCHAR(255),
    path VARCHAR(255),
    original_path VARCHAR(255),
    selected BIT,
    width INT NOT NULL,
    height INT NOT NULL,
    pose INT NOT NULL,
    avatar_width INT NOT NULL,
    avatar_height INT NOT NULL,
    timeline BIGINT
);

CREATE TABLE IF NOT EXISTS mybb2.profileprogresspics (
    profileprogresspicsid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    thumb_path VARCHAR(255),
    path VARCHAR(255),
    original_path VARCHAR(255),
    beforePic BIT,
    afterPic BIT,
    width INT NOT NULL,
    height INT NOT NULL,
    thumb_width INT NOT NULL,
    thumb_height INT NOT NULL,
    pose INT NOT NULL,
    timeline BIGINT,
    date_taken DATETIME,
    title VARCHAR(255),
    comment TEXT
);

-- Body stats, profile goals, lifting stats and goal stats
CREATE TABLE IF NOT EXISTS mybb2.profilebodystats (
    profilebodystatsid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    name VARCHAR(32),
    value FLOAT,
    measurement_date DATE,
    timeline BIGINT,
    profilegoalid BIGINT,
    KEY (userid, name)
);

CREATE TABLE IF NOT EXISTS mybb2.profileliftingstats (
    profileliftingstatsid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    name VARCHAR(32),
    value FLOAT,
    measurement_date DATE,
    timeline BIGINT,
    profilegoalid BIGINT,
    KEY (userid, name)
);

CREATE TABLE IF NOT EXISTS mybb2.profilegoalgroup (
    profilegoalgroupid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS mybb2.profilegoal (
    profilegoalid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    username VARCHAR(100),
    stattype ENUM('lift', 'body'),
    timeline BIGINT,
    start_date DATETIME,
    start_value FLOAT,
    goal_date DATETIME,
    goal_value FLOAT,
    category VARCHAR(32),
    void INT NOT NULL DEFAULT 0,
    group_id BIGINT,
    achieved_date DATETIME,
    KEY (userid, category)
);

CREATE TABLE IF NOT EXISTS mybb2.profilegoalstats (
    profilegoalstatsid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    achieved INT,
    total INT
);

-- contests, profile videos, poses, announcements and locations
CREATE TABLE IF NOT EXISTS mybb2.Contest (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS mybb2.UserContest (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT NOT NULL,
    contestId BIGINT NOT NULL,
    eventDate DATE,
    KEY (userId)
);

CREATE TABLE IF NOT EXISTS mybb2.ProfileVideo (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT NOT NULL,
    VideoType VARCHAR(32),
    timeLine BIGINT NOT NULL,
    played BIGINT NOT NULL,
    KEY (userId)
);

CREATE TABLE IF NOT EXISTS mybb2.Pose (
    poseId BIGINT NOT NULL PRIMARY KEY,
    poseName VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.Announcement (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    type VARCHAR(64),
    startDate DATETIME,
    endDate DATETIME,
    enabled BIT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.Country (
    countryId INT NOT NULL PRIMARY KEY,
    iso2 VARCHAR(2),
    iso3 VARCHAR(3),
    countryName VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.ZipCode (
    zipcode VARCHAR(16) NOT NULL PRIMARY KEY,
    state VARCHAR(64),
    city VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS mybb2.Address (
    addressId INT NOT NULL PRIMARY KEY
);

-- fit status updates and motivation levels
CREATE TABLE IF NOT EXISTS tweets.FitStatus (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT NOT NULL,
    status INT NOT NULL,
    timestamp BIGINT NOT NULL,
    KEY (userId, timestamp)
);

CREATE TABLE IF NOT EXISTS tweets.MotivationLevel (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT NOT NULL,
    status INT NOT NULL,
    timeStamp BIGINT NOT NULL,
    KEY (userId, timeStamp)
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

-- Gyms and schools with their members
CREATE TABLE IF NOT EXISTS mybb2.Gym (
    gymId BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    gymName VARCHAR(255),
    gymPhone VARCHAR(64),
    gymLat DOUBLE,
    gymLong DOUBLE,
    gymCountry INT,
    gymPostalCode VARCHAR(32),
    gymState INT,
    gymCity VARCHAR(255),
    gymStreet1 VARCHAR(255),
    gymStreet2 VARCHAR(255),
    gymType INT,
    gymDataSource INT,
    gymMemberCount BIGINT,
    creatorId BIGINT
);

CREATE TABLE IF NOT EXISTS mybb2.GymMember (
    gymMemberid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT,
    gymId BIGINT,
    joinDate BIGINT,
    description VARCHAR(255),
    subscriber INT,
    primaryGym INT,
    privateData INT,
    deletedDate BIGINT,
    dateCreated DATETIME,
    dateModified DATETIME,
    KEY (gymId),
    KEY (userId)
);

CREATE TABLE IF NOT EXISTS mybb2.School (
    schoolId BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    schoolName VARCHAR(255),
    schoolPhone VARCHAR(64),
    schoolAddress VARCHAR(255),
    schoolType INT,
    schoolDataSource INT,
    schoolAttendeeCount INT
);

CREATE TABLE IF NOT EXISTS mybb2.SchoolAttendee (
    schoolAttendeeId INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT,
    schoolId BIGINT,
    startYear INT,
    endYear INT,
    subscriber INT,
    privateData INT,
    deletedDate BIGINT,
    comradeCount INT,
    dateCreated DATETIME,
    KEY (schoolId),
    KEY (userId)
);

-- Alerts, alert settings and notification settings
CREATE TABLE IF NOT EXISTS alert.Alert (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT,
    actorId BIGINT,
    alertType VARCHAR(64),
    entityType VARCHAR(64),
    entityId VARCHAR(255),
    status VARCHAR(16),
    dateCreated DATETIME,
    dateModified DATETIME,
    KEY (userId),
    KEY (actorId)
);

CREATE TABLE IF NOT EXISTS alert.AlertSetting (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userId BIGINT,
    alertType VARCHAR(64),
    alertVia VARCHAR(16),
    entityType VARCHAR(64),
    KEY (userId)
);

CREATE TABLE IF NOT EXISTS notification_settings.NotificationType (
    idNotificationTypePK BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(255),
    enabled BIT NOT NULL
);

CREATE TABLE IF NOT EXISTS notification_settings.UserNotification (
    idUserNotificationPK BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userIdFK BIGINT,
    userEnabled BIT NOT NULL,
    systemEnabled BIT NOT NULL,
    idNotificationTypeFK BIGINT,
    KEY (userIdFK)
);

-- Workouts: exercise catalogue, custom exercises, lookup lists, recent templates, stats, programs
CREATE TABLE IF NOT EXISTS workout.ExerciseType (exerciseTypeID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.MechanicType (mechanicTypeID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.Level (levelID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), active BOOLEAN NOT NULL DEFAULT 1);
CREATE TABLE IF NOT EXISTS workout.Muscle (muscleID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), active BOOLEAN NOT NULL DEFAULT 1);
CREATE TABLE IF NOT EXISTS workout.Equipment (equipmentID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), active BOOLEAN NOT NULL DEFAULT 1);
CREATE TABLE IF NOT EXISTS workout.Exercise (
    exerciseID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    exerciseName VARCHAR(255),
    exerciseNameSEO VARCHAR(255),
    exerciseTypeID BIGINT NOT NULL,
    mechanicTypeID BIGINT,
    levelID BIGINT,
    ratingAverage DOUBLE NOT NULL DEFAULT 0,
    ratingCount INT NOT NULL DEFAULT 0,
    altName VARCHAR(255),
    active BOOLEAN NOT NULL DEFAULT 1,
    isPublished BOOLEAN NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS workout.ExerciseMainMuscle (exerciseID BIGINT NOT NULL, muscleID BIGINT NOT NULL, PRIMARY KEY (exerciseID, muscleID));
CREATE TABLE IF NOT EXISTS workout.ExerciseEquipment (exerciseID BIGINT NOT NULL, equipmentID BIGINT NOT NULL, PRIMARY KEY (exerciseID, equipmentID));
CREATE TABLE IF NOT EXISTS workout.Image (imageID BIGINT NOT NULL PRIMARY KEY, exerciseID BIGINT NOT NULL, sequence INT NOT NULL, gender VARCHAR(16));
CREATE TABLE IF NOT EXISTS workout.Video (videoID BIGINT NOT NULL PRIMARY KEY, exerciseID BIGINT NOT NULL, VID BIGINT NOT NULL, gender VARCHAR(16), length VARCHAR(16));
CREATE TABLE IF NOT EXISTS workout.RelatedExercise (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, exerciseID BIGINT NOT NULL, relatedExerciseID BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.`Force` (id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.CustomExercise (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    createDate DATETIME,
    creator BIGINT NOT NULL,
    instructions TEXT,
    equipment BIGINT,
    `force` BIGINT,
    sport BOOLEAN NOT NULL DEFAULT 0,
    level BIGINT,
    mainMuscle BIGINT,
    mechanicType BIGINT,
    name VARCHAR(255),
    type BIGINT
);
CREATE TABLE IF NOT EXISTS workout.CustomExerciseImage (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, url VARCHAR(255), customExercise BIGINT);
CREATE TABLE IF NOT EXISTS workout.CustomExerciseVideo (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, url VARCHAR(255), customExercise BIGINT);
CREATE TABLE IF NOT EXISTS workout.CustomExerciseOtherMuscle (customExercise BIGINT NOT NULL, muscle BIGINT NOT NULL, PRIMARY KEY (customExercise, muscle));
CREATE TABLE IF NOT EXISTS workout.SupplementType (id INT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.Supplement (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, supplement INT NOT NULL, type INT, workout INT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.Demographic (id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), sortOrder INT NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS workout.Goal (id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), sortOrder INT NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS workout.EnergyLevel (id INT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.StatType (id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.ExerciseStat (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    value DOUBLE NOT NULL,
    customExercise BIGINT,
    date DATETIME,
    exercise BIGINT,
    segmentExerciseId VARCHAR(64),
    type BIGINT NOT NULL,
    user BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS workout.OneRepMax (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, value DOUBLE NOT NULL, customExercise BIGINT, date DATETIME, exercise BIGINT, user BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.Target (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, value DOUBLE NOT NULL, createDate DATETIME, customExercise BIGINT, exercise BIGINT, targetDate DATETIME, user BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.CurrentStat (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, value DOUBLE NOT NULL, user BIGINT NOT NULL, type BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.UserStat (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, value DOUBLE NOT NULL, user BIGINT NOT NULL, type BIGINT NOT NULL, date DATE);
CREATE TABLE IF NOT EXISTS workout.WorkoutStat (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, value DOUBLE NOT NULL, workout VARCHAR(64), type BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.TemplateStat (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, value DOUBLE NOT NULL, template VARCHAR(64), type BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.RecentTemplate (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, userid BIGINT, templateid VARCHAR(64), datecreated DATETIME);
CREATE TABLE IF NOT EXISTS workout.UserWorkoutProgram (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, user BIGINT NOT NULL, program VARCHAR(64), startDate DATE, endDate DATE);
CREATE TABLE IF NOT EXISTS workout.SavedWorkoutProgram (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, user BIGINT NOT NULL, program VARCHAR(64), name VARCHAR(255), completed BOOLEAN NOT NULL DEFAULT 0);

-- Community: friends and followers, body groups, invitation stats, mentions, inspiration, recommendations, comment counts
CREATE TABLE IF NOT EXISTS mybb2.user_relationships (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    fuser_id BIGINT NOT NULL,
    request_date DATETIME,
    accept_date DATETIME,
    relationship_type INT NOT NULL,
    ignore_request TINYINT(1),
    message VARCHAR(500),
    ref TINYINT(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS mybb2.Groups (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    slug VARCHAR(255),
    name VARCHAR(255),
    dateFounded DATETIME,
    why TEXT, description TEXT, shortGoal TEXT, longGoal TEXT, commitment TEXT,
    public BIT NOT NULL,
    shortCategoryId INT NOT NULL,
    autoApprove BIT NOT NULL, enableForumMsg BIT NOT NULL, approveForumMsg BIT NOT NULL, membersForumView BIT NOT NULL,
    vbGroupId BIGINT NOT NULL,
    photoId BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.GroupMembers (
    userId BIGINT NOT NULL,
    groupId INT NOT NULL,
    invitedById BIGINT NOT NULL,
    joinReason VARCHAR(255),
    joinDate DATETIME,
    memberTypeId INT NOT NULL,
    PRIMARY KEY (userId, groupId)
);

CREATE TABLE IF NOT EXISTS mybb2.PendingGroupMembers (
    userId BIGINT NOT NULL,
    groupId INT NOT NULL,
    invitedById BIGINT NOT NULL,
    joinReason VARCHAR(255),
    joinDate BIGINT,
    approved BIT,
    PRIMARY KEY (userId, groupId)
);

CREATE TABLE IF NOT EXISTS mybb2.GroupAvatarPhotos (
    groupId INT NOT NULL,
    photoId BIGINT NOT NULL,
    isMain BIT NOT NULL,
    userId BIGINT NOT NULL,
    PRIMARY KEY (groupId, photoId)
);

CREATE TABLE IF NOT EXISTS Messaging.Invitations (
    recipientId BIGINT NOT NULL,
    sortOrder BIGINT NOT NULL,
    senderId BIGINT NOT NULL,
    type INT,
    status INT,
    content LONGTEXT,
    isCompress INT,
    timeStamp BIGINT,
    hash BIGINT,
    groupId BIGINT,
    PRIMARY KEY (recipientId, sortOrder, senderId)
);

CREATE TABLE IF NOT EXISTS Messaging.InvitationsStat (
    recipientId BIGINT NOT NULL PRIMARY KEY,
    unreadMessages BIGINT,
    readMessages BIGINT
);

CREATE TABLE IF NOT EXISTS mybb2.InspirationalProfiles (
    id BIGINT NOT NULL PRIMARY KEY,
    inspiredId BIGINT NOT NULL,
    inspiresId BIGINT NOT NULL,
    inspireComments TEXT,
    status TINYINT NOT NULL,
    dateAdded INT NOT NULL,
    dateDeleted INT NOT NULL,
    inspireRank INT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.user_recommendations (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    external_ref_id VARCHAR(255),
    status VARCHAR(32),
    origin_date DATETIME
);

CREATE TABLE IF NOT EXISTS mybb2.profilecomments (
    profilecommentsid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT NOT NULL,
    whoadded BIGINT NOT NULL,
    status VARCHAR(16) NOT NULL
);
