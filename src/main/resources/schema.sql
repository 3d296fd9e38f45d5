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

-- Tables of other topics that these queries join, with the columns of their entities
CREATE TABLE IF NOT EXISTS mybb2.Photos (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    date DATETIME,
    fsPath VARCHAR(255),
    pose INT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.profiletextfield (
    userid BIGINT NOT NULL PRIMARY KEY,
    realname VARCHAR(255),
    goal_short VARCHAR(255), workoutprogram TEXT,
    gym VARCHAR(255), gymlocation VARCHAR(255),
    started TEXT, started_month INT, started_year INT,
    whyyoulove TEXT, motivated TEXT, accomplishments TEXT, goal_long TEXT,
    goal_bodyfat DOUBLE
);

CREATE TABLE IF NOT EXISTS mybb2.profilebodystats (
    profilebodystatsid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    name VARCHAR(32),
    value FLOAT,
    measurement_date DATE,
    timeline BIGINT,
    profilegoalid BIGINT
);

CREATE TABLE IF NOT EXISTS mybb2.media (
    media_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    media_type VARCHAR(64),
    date_taken DATETIME,
    date_uploaded DATETIME,
    fs_path VARCHAR(255),
    orig_height INT NOT NULL,
    orig_width INT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.profile_photos (
    media_id BIGINT NOT NULL PRIMARY KEY,
    selected BIT,
    title VARCHAR(255),
    description TEXT,
    edit_date DATETIME,
    user_id BIGINT NOT NULL,
    pose INT NOT NULL
);

CREATE TABLE IF NOT EXISTS mybb2.PreferencesUser (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    userid BIGINT,
    preferenceid BIGINT,
    value VARCHAR(255)
);
