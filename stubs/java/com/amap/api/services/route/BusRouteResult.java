// Stand-in for AMap's bus route answer (never produced here).
package com.amap.api.services.route;

public class BusRouteResult {
}
