// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's OverlayOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
