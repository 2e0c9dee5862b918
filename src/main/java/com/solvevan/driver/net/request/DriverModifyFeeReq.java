/*
 * Request bean sent by reflection like the other request classes; every declared field is sent,
 * and its value is read through the getter whose name matches the field.
 */
package com.solvevan.driver.net.request;

/**
 * 司机改价
 *
 */
public class DriverModifyFeeReq {
		
		/*线路订单号*/
		private Integer orderId;
		
		/*改价内容*/
		private int driverAddFee;
		
		/*改价原因*/
		private String subCate;
		
		/*改价说明*/
		private String driverAddBrief;
		
		/*移动设备令牌*/
		private String postToken;
		
		/*校验码*/
		private String sign;

		/**
		 * orderId is an Integer, so leaving it unset gives "null" in a query or form body, while a
		 * JSON body leaves the field out.
		 */
		public Integer getOrderId() {
			return orderId;
		}

		public void setOrderId(Integer orderId) {
			this.orderId = orderId;
		}


		public int getDriverAddFee() {
			return driverAddFee;
		}

		public void setDriverAddFee(int driverAddFee) {
			this.driverAddFee = driverAddFee;
		}

		

		public String getSubCate() {
			return subCate;
		}

		public void setSubCate(String subCate) {
			this.subCate = subCate;
		}

		public String getDriverAddBrief() {
			return driverAddBrief;
		}

		public void setDriverAddBrief(String driverAddBrief) {
			this.driverAddBrief = driverAddBrief;
		}

		public String getPostToken() {
			return postToken;
		}

		public void setPostToken(String postToken) {
			this.postToken = postToken;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
		
		

		
	}
