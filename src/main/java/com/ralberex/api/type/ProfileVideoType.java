/*
 * The two kinds of profile video: personal and fitness.
 */
package com.ralberex.api.type;

/**
 * The kinds of video a member shows on a profile.
 */
public enum ProfileVideoType {
    PERSONAL,
    FITNESS
}
