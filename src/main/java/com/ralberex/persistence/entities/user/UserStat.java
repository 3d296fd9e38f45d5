package com.ralberex.persistence.entities.user;

/**
 * Declares no fields or mapping, so it carries no data.
 */
public class UserStat {
}
