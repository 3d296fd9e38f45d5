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
