// TapTap login SDK stand-in: the region it serves.
package com.taptap.sdk;

public enum RegionType {
    CN
}
