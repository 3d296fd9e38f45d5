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
