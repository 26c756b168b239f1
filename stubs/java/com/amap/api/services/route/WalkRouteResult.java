// Stand-in for AMap's walk route answer (never produced here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
