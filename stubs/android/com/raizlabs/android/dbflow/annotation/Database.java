// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    int version();
}
