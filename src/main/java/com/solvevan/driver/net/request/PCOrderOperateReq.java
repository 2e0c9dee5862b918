/*
 * Request bean for line orders that carries a batch id, sent by reflection. Each declared field
 * goes out through its matching getter, whatever the order of the getters.
 */
package com.solvevan.driver.net.request;

/**
 * 便民单拼点、订单追踪提交
 *
 */
public class PCOrderOperateReq {
		
		/*线路订单号*/
		private int lineOrderId;
		
		/*批次号*/
		private int batchId;
		
		/*备注*/
		private String reason;
		
		/**订单轨迹*/
		private String orderTrack;
		
		/**高速费*/
		private long highSpeedFee;
		
		/**过桥费*/
		private long bridgeFee;
		
		/**停车费*/
		private long stopFee;
		
		/**其它费*/
		private long otherFee;

		/**代办项*/
		private String subCate;
		
		/*移动设备令牌*/
		private String postToken;
		
		/*行车轨迹上报*/
		private String points;

		/*校验码*/
		private String sign;

		/**
		 * batchId is a primitive int, so an unset batch is sent as 0 alongside lineOrderId.
		 */
		public int getBatchId() {
			return batchId;
		}

		public void setBatchId(int batchId) {
			this.batchId = batchId;
		}

		public int getLineOrderId() {
			return lineOrderId;
		}

		public void setLineOrderId(int lineOrderId) {
			this.lineOrderId = lineOrderId;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public String getOrderTrack() {
			return orderTrack;
		}

		public void setOrderTrack(String orderTrack) {
			this.orderTrack = orderTrack;
		}

		/**
		 * Fees are long values converted with ""+value, for example 1500 goes out as "1500". Unset
		 * fees are sent as 0.
		 */
		public long getHighSpeedFee() {
			return highSpeedFee;
		}

		public void setHighSpeedFee(long highSpeedFee) {
			this.highSpeedFee = highSpeedFee;
		}

		public long getBridgeFee() {
			return bridgeFee;
		}

		public void setBridgeFee(long bridgeFee) {
			this.bridgeFee = bridgeFee;
		}

		public long getStopFee() {
			return stopFee;
		}

		public void setStopFee(long stopFee) {
			this.stopFee = stopFee;
		}

		public long getOtherFee() {
			return otherFee;
		}

		public void setOtherFee(long otherFee) {
			this.otherFee = otherFee;
		}

		public String getSubCate() {
			return subCate;
		}

		public void setSubCate(String subCate) {
			this.subCate = subCate;
		}

		/**
		 * sign and postToken are sent like any other field; this bean does not compute either
		 * value.
		 */
		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getPoints() {
			return points;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		public String getPostToken() {
			return postToken;
		}

		public void setPostToken(String postToken) {
			this.postToken = postToken;
		}


		
	}
