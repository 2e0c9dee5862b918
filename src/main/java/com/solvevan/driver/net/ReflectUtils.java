/*
 * Reflection helpers that turn a request bean into name/value pairs: names come from the class's
 * declared fields and values come from matching public getters.
 */
package com.solvevan.driver.net;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("DefaultLocale")
public class ReflectUtils {

    @SuppressLint("DefaultLocale")
	public static Object getProperty(String propertyName,Object bean){    
		Object value = null;
		try {
			// Builds the getter name, for example "lineOrderId" becomes "getLineOrderId". Any
			// failure, such as no such getter or an empty name, returns null.
			propertyName = "get" + propertyName.substring(0,1).toUpperCase() + propertyName.substring(1);
			Method method = bean.getClass().getMethod(propertyName);
			value = method.invoke(bean);
		} catch (Exception e) {
		}
		return value;
	}
    
    public static String[] getFieldNames(Object object){
    	if(object != null){
    		// Reads only the runtime class's own fields, not inherited ones, and prints each
    		// field's type to standard output.
    		Field[] fields = object.getClass().getDeclaredFields();
        	String[] fieldNames = new String[fields.length];
        	for(int i = 0; i < fields.length; i++){
        		System.out.println(fields[i].getType());
        		fieldNames[i] = fields[i].getName();
        	}
        	return fieldNames;
    	}
    	return null;
    } 
    
}
