// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND or OR, in parentheses. */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /** A group that starts with the conditions given, joined by AND. */
    public static OperatorGroup clause(SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    public OperatorGroup and(SQLOperator condition) {
        return add(" AND ", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add(" OR ", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        conditions.add(condition);
        separators.add(separator);
        return this;
    }

    public int size() {
        return conditions.size();
    }

    /** An empty group (and any empty part) adds nothing. */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        StringBuilder group = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            StringBuilder part = new StringBuilder();
            conditions.get(i).appendConditionToQuery(part, args);
            if (part.length() == 0) {
                continue;
            }
            if (group.length() > 0) {
                group.append(separators.get(i));
            }
            group.append(part);
        }
        if (group.length() > 0) {
            query.append("(").append(group).append(")");
        }
    }
}
