// Stand-in for the device library's image settings (named in IDevice only).
package com.vendor.lib.graphics;

public class ImageSettings {
}
