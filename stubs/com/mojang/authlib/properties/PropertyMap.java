// Stand-in for authlib's PropertyMap (not served here): a profile's signed properties; this one holds none.
package com.mojang.authlib.properties;

public class PropertyMap {
}
