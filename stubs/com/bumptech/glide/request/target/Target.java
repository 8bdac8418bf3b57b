// Stand-in for Glide's Target (com.github.bumptech.glide:glide): holds the "keep the source size" marker.
package com.bumptech.glide.request.target;

public interface Target {
    int SIZE_ORIGINAL = Integer.MIN_VALUE;
}
