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
