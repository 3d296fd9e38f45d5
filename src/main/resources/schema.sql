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

-- Workouts: exercise catalogue, custom exercises, lookup lists, recent templates, stats, programs
CREATE TABLE IF NOT EXISTS workout.hibernate_sequence (next_val BIGINT);
INSERT INTO workout.hibernate_sequence SELECT 1 FROM DUAL WHERE NOT EXISTS (SELECT * FROM workout.hibernate_sequence);
CREATE TABLE IF NOT EXISTS workout.ExerciseType (exerciseTypeID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.MechanicType (mechanicTypeID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.Level (levelID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), active BOOLEAN NOT NULL DEFAULT 1);
CREATE TABLE IF NOT EXISTS workout.Muscle (muscleID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), active BOOLEAN NOT NULL DEFAULT 1);
CREATE TABLE IF NOT EXISTS workout.Equipment (equipmentID BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), active BOOLEAN NOT NULL DEFAULT 1);
CREATE TABLE IF NOT EXISTS workout.Exercise (
    exerciseID BIGINT NOT NULL PRIMARY KEY,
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
CREATE TABLE IF NOT EXISTS workout.RelatedExercise (id BIGINT NOT NULL PRIMARY KEY, exerciseID BIGINT NOT NULL, relatedExerciseID BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.`Force` (id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.CustomExercise (
    id BIGINT NOT NULL PRIMARY KEY,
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
CREATE TABLE IF NOT EXISTS workout.CustomExerciseImage (id BIGINT NOT NULL PRIMARY KEY, url VARCHAR(255), customExercise BIGINT);
CREATE TABLE IF NOT EXISTS workout.CustomExerciseVideo (id BIGINT NOT NULL PRIMARY KEY, url VARCHAR(255), customExercise BIGINT);
CREATE TABLE IF NOT EXISTS workout.CustomExerciseOtherMuscle (customExercise BIGINT NOT NULL, muscle BIGINT NOT NULL, PRIMARY KEY (customExercise, muscle));
CREATE TABLE IF NOT EXISTS workout.SupplementType (id INT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.Supplement (id INT NOT NULL PRIMARY KEY, supplement INT NOT NULL, type INT, workout INT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.Demographic (id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), sortOrder INT NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS workout.Goal (id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255), sortOrder INT NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS workout.EnergyLevel (id INT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.StatType (id BIGINT NOT NULL PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS workout.ExerciseStat (
    id BIGINT NOT NULL PRIMARY KEY,
    value DOUBLE NOT NULL,
    customExercise BIGINT,
    date DATETIME,
    exercise BIGINT,
    segmentExerciseId VARCHAR(64),
    type BIGINT NOT NULL,
    user BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS workout.OneRepMax (id BIGINT NOT NULL PRIMARY KEY, value DOUBLE NOT NULL, customExercise BIGINT, date DATETIME, exercise BIGINT, user BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.Target (id BIGINT NOT NULL PRIMARY KEY, value DOUBLE NOT NULL, createDate DATETIME, customExercise BIGINT, exercise BIGINT, targetDate DATETIME, user BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.CurrentStat (id BIGINT NOT NULL PRIMARY KEY, value DOUBLE NOT NULL, user BIGINT NOT NULL, type BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.UserStat (id BIGINT NOT NULL PRIMARY KEY, value DOUBLE NOT NULL, user BIGINT NOT NULL, type BIGINT NOT NULL, date DATE);
CREATE TABLE IF NOT EXISTS workout.WorkoutStat (id BIGINT NOT NULL PRIMARY KEY, value DOUBLE NOT NULL, workout VARCHAR(64), type BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.TemplateStat (id BIGINT NOT NULL PRIMARY KEY, value DOUBLE NOT NULL, template VARCHAR(64), type BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS workout.RecentTemplate (id BIGINT NOT NULL PRIMARY KEY, userid BIGINT, templateid VARCHAR(64), datecreated DATETIME);
CREATE TABLE IF NOT EXISTS workout.UserWorkoutProgram (id BIGINT NOT NULL PRIMARY KEY, user BIGINT NOT NULL, program VARCHAR(64), startDate DATE, endDate DATE);
CREATE TABLE IF NOT EXISTS workout.SavedWorkoutProgram (id BIGINT NOT NULL PRIMARY KEY, user BIGINT NOT NULL, program VARCHAR(64), name VARCHAR(255), completed BOOLEAN NOT NULL DEFAULT 0);
