/*
 * Bean sending points and sign through reflected getters; unset values go out as "null" or are
 * omitted in JSON.
 */
package com.solvevan.driver.net.request;

/**
 * 行车轨迹上报
 *
 */
public class LocationReq {
		
		/**行车轨迹队列*/
		private String points;

		/*校验码*/
		private String sign;

		public String getPoints() {
			return points;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
		
	}
