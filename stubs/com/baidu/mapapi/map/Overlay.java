// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's Overlay): what addOverlay returns.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
