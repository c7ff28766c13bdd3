// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's MapPoi): a parameter type only.
package com.baidu.mapapi.map;

public class MapPoi {
}
