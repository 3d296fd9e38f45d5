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

-- Ids of entities with a plain @GeneratedValue in mybb2 (Hibernate's table-backed sequence).
CREATE TABLE IF NOT EXISTS mybb2.hibernate_sequence (
    next_val BIGINT
);
INSERT INTO mybb2.hibernate_sequence (next_val)
    SELECT 1 FROM DUAL WHERE NOT EXISTS (SELECT * FROM mybb2.hibernate_sequence);
