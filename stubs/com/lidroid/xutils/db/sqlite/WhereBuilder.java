// A small stand-in for xUtils 2's WhereBuilder: a WHERE condition whose values go in as SQL parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		WhereBuilder builder = new WhereBuilder();
		// The value goes in as a bound parameter here, where xUtils 2 writes it into the SQL text.
		builder.sql.append('"').append(columnName).append("\" ").append(op).append(" ?");
		builder.args.add(toArg(value));
		return builder;
	}

	public String getSql() {
		return sql.toString();
	}

	public List<String> getArgs() {
		return args;
	}

	private static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		return String.valueOf(value);
	}
}
