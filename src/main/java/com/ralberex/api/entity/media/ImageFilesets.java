/*
 * Derives the sibling file paths for an image's stored sizes from its original path, working on
 * the string alone without touching the file system.
 */
package com.ralberex.api.entity.media;

/**
 * The files kept for one uploaded image: each size sits beside the original, named by a suffix
 * before its extension ("/a/b.jpg" gives "/a/b_thumb.jpg").
 */
public final class ImageFilesets {

    private ImageFilesets() {
    }

    public static String getProfilePhotoPath(String fileSystemPath) {
        return withSuffix(fileSystemPath, "_profile");
    }

    public static String getThumbnailPath(String fileSystemPath) {
        return withSuffix(fileSystemPath, "_thumb");
    }

    private static String withSuffix(String path, String suffix) {
        // The greedy first group makes the split land on the last dot, so "/a/b.c.jpg" gives
        // "/a/b.c_thumb.jpg". A path with no dot does not match and comes back unchanged, and a
        // null path gives null.
        return path == null ? null : path.replaceFirst("(.*)\\.(.*)$", "$1" + suffix + ".$2");
    }
}
