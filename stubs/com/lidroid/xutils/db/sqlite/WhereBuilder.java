// Stand-in for xUtils 2's WhereBuilder, written for this project.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause with its values kept apart as SQL parameters (a boolean goes in as 1 or 0). */
public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append("", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(" OR ", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        clause.append(join).append(columnName).append(' ').append("==".equals(op) ? "=" : op).append(" ?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
