/*
 * Accumulates driven distance, and the share driven at night, from a stream of location fixes and
 * periodic time ticks. addLocation screens each fix and files it. GPS fixes add speed times
 * elapsed time. Before the first GPS fix, accumulateDistance estimates distance from the straight
 * line between stored fixes, with speed caps. updateDistance, given a time in seconds, extends the
 * totals between fixes. Each increment also goes to nightDistance when isNightTime finds the
 * current moment inside the order's night window.
 */
package com.solvevan.driver.util;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.db.OrderDB;
import com.solvevan.driver.entity.PCBLocation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DistanceCalculator {
    /**
     * Conversion factor 1/3.6; the two limits are 60 and 80 km/h in m/s (60 × 0.2778 ≈ 16.67).
     */
    private static final double KMH_TO_MS = 0.2777777777777778d;
    private static final double LIMIT_60_KMH_MS = 16.666666666666668d;
    private static final double LIMIT_80_KMH_MS = 22.22222222222222d;
    private int sampleInterval = 5;
    /**
     * In seconds. The constructor derives it from a millisecond time, and addLocation adopts the
     * first valid fix time if it is still 0 or below.
     */
    private long startSeconds = 0;
    /**
     * Time of the latest accepted GPS fix. Only GPS fixes move it, so network fixes are checked
     * against GPS time alone.
     */
    private long lastFixSeconds = 0;
    private long currentSeconds = 0;
    private List<PCBLocation> locations = new ArrayList();
    private List<PCBLocation> gpsLocations = new ArrayList();
    /**
     * Running totals in metres. nightDistance receives the same increments as totalDistance
     * whenever isNightTime is true when they are added.
     */
    public double totalDistance = 0.0d;
    public double nightDistance = 0.0d;
    /**
     * Set together with the first entry in gpsLocations, so updateDistance can safely read the
     * last GPS entry when this is true.
     */
    public boolean gpsActive = false;
    private PreferenceStore trackConfig = null;
    private List<PCBLocation> spareLocations = new ArrayList();

    public DistanceCalculator(long time) {
        startSeconds = time / 1000;
    }

    /**
     * A fix must exist, have a radius below 200, carry a positive time (parsed from the time
     * string when seconds are missing), be no earlier than startSeconds and later than
     * lastFixSeconds, and have positive lat and lng. Network and type 66 fixes are only stored,
     * GPS fixes go on to addGpsLocation, and other types are dropped.
     */
    public synchronized void addLocation(PCBLocation loc) {
        logDebug("DistanceUtil.addLocation:开始数据检测");
        if (loc == null) {
            logError("DistanceUtil.addLocation:参数PCBLocation = null");
        } else if (loc.getRadius() >= 200.0d) {
            logError("定位精度大于200忽略");
        } else {
            long sec = loc.getSeconds();
            String time = loc.getTime();
            if (sec <= 0) {
                if (time != null) {
                    sec = DateUtils.parseToSeconds(time);
                    loc.setSeconds(sec);
                }
                if (sec <= 0) {
                    logError("DistanceUtil.addLocation:数据错误：时间（秒数）=" + sec + "，time=" + time);
                    return;
                }
            }
            if (startSeconds <= 0) {
                startSeconds = sec;
            }
            if (startSeconds > sec) {
                logWarning("DistanceUtil.addLocation:数据错误当前定位时间应该大于或等于开始时间：当期定位时间（秒数）=" + sec + "，time=" + time + ",开始时间：" + startSeconds);
            } else if (sec <= lastFixSeconds) {
                logWarning("DistanceUtil.addLocation:数据错误当前定位时间应该大于最后定位时间：当期定位时间（秒数）=" + sec + "，time=" + time + ",最后定位时间：" + lastFixSeconds);
            } else {
                double lat = loc.getLat();
                double lng = loc.getLng();
                if (lat <= 0.0d || lng <= 0.0d) {
                    logError("DistanceUtil.addLocation:坐标无效：lat=" + lat + "，lng=" + lng);
                } else {
                    logDebug("DistanceUtil.addLocation:数据检测完成");
                    int locType = loc.getLocType();
                    if (locType == BDLocation.TypeGpsLocation) {
                        addGpsLocation(loc);
                    } else if (locType == BDLocation.TypeNetWorkLocation) {
                        locations.add(loc);
                    } else if (locType == 66) {
                        locations.add(loc);
                    } else {
                        logError("DistanceUtil.addLocation:定位类型错误" + loc);
                    }
                }
            }
        }
    }

    private void addGpsLocation(PCBLocation loc) {
        logDebug("DistanceUtil.addGPS:开始数据检测");
        // A GPS fix with no satellites is dropped before it can move lastFixSeconds or reach the
        // lists.
        int sats = loc.getSatelliteNumber();
        if (sats <= 0) {
            logDebug("DistanceUtil.addGPS:卫星定位数:" + sats);
            return;
        }
        // The fix's speed is taken as km/h and multiplied by the elapsed seconds: 36 km/h over 5 s
        // adds 5 × 36 × 0.2778 = 50 m. For the first GPS fix, the span since startSeconds is used
        // when nothing is stored yet; otherwise distance is bridged from the first stored fix.
        if (gpsActive) {
            long gpsInterval = loc.getSeconds() - lastFixSeconds;
            addSpeedDistance(loc, gpsInterval);
        } else {
            if (locations.size() <= 0) {
                addSpeedDistance(loc, loc.getSeconds() - startSeconds);
            } else {
                accumulateDistance(loc);
            }
        }
        // These updates come after the distance step, which still needs the previous
        // lastFixSeconds and the lists without this fix.
        lastFixSeconds = loc.getSeconds();
        gpsActive = true;
        gpsLocations.add(loc);
        locations.add(loc);
    }

    private void accumulateDistance(PCBLocation loc) {
        boolean needDebuff;
        boolean accumulated = false;
        long interval = loc.getSeconds() - lastFixSeconds;
        PCBLocation lastLoc = null;
        if (gpsLocations.size() > 0) {
            lastLoc = gpsLocations.get(gpsLocations.size() - 1);
        }
        // With no GPS history, the bridge starts from the very first stored fix; both callers
        // check first that the list is not empty.
        if (lastLoc == null) {
            lastLoc = locations.get(0);
            if (lastLoc == null) {
                logError("gps定位失败计算距离：没有获取到最后一个gps定位或第一个定位数据");
                return;
            } else {
                accumulated = true;
                interval = loc.getSeconds() - lastLoc.getSeconds();
                needDebuff = false;
            }
        } else {
            needDebuff = loc.getLocType() != BDLocation.TypeGpsLocation;
        }
        if (interval <= 0) {
            logError("gps定位失败计算距离：获取时间失败");
        } else {
            double distance = distanceBetween(lastLoc.getLng(), lastLoc.getLat(), loc.getLng(), loc.getLat());
            if (distance <= 0.0d) {
                logWarning("两点间距离小于或等于0，endLoc.time=" + loc.getTime());
            } else {
                double speed = distance / interval;
                if (accumulated) {
                    // Bridge case: speed is capped at 60 km/h, and the same speed also covers the
                    // gap from startSeconds to the first fix. Example: first fix 10 s after start,
                    // then 400 m in 20 s; 20 m/s is capped to 16.67, giving 333.3 m plus 166.7 m,
                    // 500 m in all.
                    if (speed > LIMIT_60_KMH_MS) {
                        distance = LIMIT_60_KMH_MS * interval;
                        speed = LIMIT_60_KMH_MS;
                    }
                    long tail = lastLoc.getSeconds() - startSeconds;
                    if (tail > 0 && speed > 0.0d) {
                        if (isNightTime()) {
                            nightDistance += tail * speed;
                        }
                        totalDistance += tail * speed;
                    }
                } else if (needDebuff) {
                    // Non-GPS fix after GPS history: speed is capped at 80 km/h, then extended
                    // from this fix's time up to the last updateDistance time.
                    if (speed > LIMIT_80_KMH_MS) {
                        distance = LIMIT_80_KMH_MS * interval;
                        speed = LIMIT_80_KMH_MS;
                    }
                    long fillTail = currentSeconds - loc.getSeconds();
                    if (fillTail > 0 && speed > 0.0d) {
                        if (isNightTime()) {
                            nightDistance += fillTail * speed;
                        }
                        totalDistance += fillTail * speed;
                    }
                } else {
                    // GPS-to-GPS: capped at 80 km/h, then raised by 10%, so 300 m in 10 s becomes
                    // 222.2 m, then 244.4 m.
                    if (speed > LIMIT_80_KMH_MS) {
                        distance = LIMIT_80_KMH_MS * interval;
                    }
                    distance *= 1.1d;
                }
                if (isNightTime()) {
                    nightDistance += distance;
                }
                totalDistance += distance;
            }
        }
    }

    /**
     * Nothing is added when either the speed or the interval is zero or negative.
     */
    private void addSpeedDistance(PCBLocation loc, long interval) {
        double speed = loc.getSpeed();
        if (speed > 0.0d && interval > 0) {
            if (isNightTime()) {
                nightDistance += interval * speed * KMH_TO_MS;
            }
            totalDistance += interval * speed * KMH_TO_MS;
            return;
        }
        logDebug("速度或间隔时间为0,距离不用增加");
    }

    public void updateDistance(long time) {
        currentSeconds = time;
        // Distance is extrapolated at the last GPS fix's speed from that fix's time up to time.
        // Each call measures from the fix, not from the previous call.
        if (gpsActive) {
            PCBLocation loc = gpsLocations.get(gpsLocations.size() - 1);
            long interval = time - loc.getSeconds();
            double speed = loc.getSpeed();
            if (interval > 0 && speed > 0.0d) {
                if (isNightTime()) {
                    nightDistance += interval * speed * KMH_TO_MS;
                }
                totalDistance += interval * speed * KMH_TO_MS;
            }
        } else if (locations.size() > 1) {
            accumulateDistance(locations.get(locations.size() - 1));
        }
    }

    /**
     * Parameters come in longitude, latitude order, while LatLng takes latitude first.
     */
    private double distanceBetween(double lng1, double lat1, double lng2, double lat2) {
        LatLng p1 = new LatLng(lat1, lng1);
        LatLng p2 = new LatLng(lat2, lng2);
        double distance = DistanceUtil.getDistance(p1, p2);
        return distance;
    }

    /**
     * nightStart and nightEnd are HHMM integers, so 2230 gives 22:30. Start is placed on the
     * order's date and end on today, moved a day later if it would precede start. The window is
     * tried as is, then shifted one day back and one day forward. It is night only when an overlap
     * with the span from order time to now ends at now. With no order, the result is false.
     */
    private boolean isNightTime() {
        Date overlapStart = null;
        Date overlapEnd = null;
        OrderDB order = AppUtils.getOrder(PcbApplication.getInstance());
        if (order != null) {
            Date orderDate = DateUtils.parseDefault(order.getDate());
            Date now = new Date();
            int nightStart = order.getNightStart();
            int nightEnd = order.getNightEnd();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(orderDate);
            // Only hour and minute are set, so seconds and milliseconds keep the values from the
            // order date here and from now for the end.
            calendar.set(Calendar.HOUR_OF_DAY, nightStart / 100);
            calendar.set(Calendar.MINUTE, nightStart % 100);
            Date nightStartTime = calendar.getTime();
            calendar.setTime(now);
            calendar.set(Calendar.HOUR_OF_DAY, nightEnd / 100);
            calendar.set(Calendar.MINUTE, nightEnd % 100);
            Date nightEndTime = calendar.getTime();
            if (nightEndTime.getTime() < nightStartTime.getTime()) {
                calendar.add(Calendar.DATE, 1);
                nightEndTime = calendar.getTime();
            }
            // Example: order at 21:00, night 2200 to 0600, now 23:30. The window runs from 22:00
            // to 06:00 the next day, the overlap runs from 22:00 to now, and the result is night.
            Date[] times = overlapWindow(orderDate, now, nightStartTime, nightEndTime);
            if (times == null) {
                times = overlapWindow(orderDate, now, new Date(nightStartTime.getTime() - 86400000), new Date(nightEndTime.getTime() - 86400000));
                if (times == null) {
                    times = overlapWindow(orderDate, now, new Date(nightStartTime.getTime() + 86400000), new Date(nightEndTime.getTime() + 86400000));
                }
            }
            if (times != null) {
                overlapStart = times[0];
                overlapEnd = times[1];
            }
            // Night only while the overlap still runs up to now; one that ended before now is past.
            if (overlapStart == null || overlapEnd == null || overlapEnd.getTime() != now.getTime()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Intersects the span from orderTime to nowDate with the night window. An order placed before
     * the window counts only once now has passed nightStart. An order placed inside the window
     * starts the overlap at orderTime. Either way the overlap ends at the earlier of now and
     * nightEnd. An order at or after nightEnd gives null.
     */
    private static Date[] overlapWindow(Date orderTime, Date nowDate, Date nightStartTime, Date nightEndTime) {
        Date endTime = null;
        Date startTime = null;
        if (orderTime.getTime() < nightStartTime.getTime()) {
            if (nowDate.getTime() > nightStartTime.getTime()) {
                if (nowDate.getTime() <= nightEndTime.getTime()) {
                    endTime = nowDate;
                    startTime = nightStartTime;
                } else {
                    endTime = nightEndTime;
                    startTime = nightStartTime;
                }
            } else {
                return null;
            }
        } else if (orderTime.getTime() < nightEndTime.getTime()) {
            if (nowDate.getTime() > nightEndTime.getTime()) {
                endTime = nightEndTime;
                startTime = orderTime;
            } else {
                endTime = nowDate;
                startTime = orderTime;
            }
        } else {
            return null;
        }
        if (startTime == null || endTime == null) {
            return null;
        }
        return new Date[]{startTime, endTime};
    }

    /**
     * The four log hooks have empty bodies, so the messages built by callers produce no output.
     */
    private static void logDebug(String message) {
    }

    private static void logInfo(String message) {
    }

    private static void logWarning(String message) {
    }

    private static void logError(String message) {
    }
}
