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
