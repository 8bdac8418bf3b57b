// Stand-in for Glide's Priority (com.github.bumptech.glide:glide): the order loads run in, highest first.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
