// Stand-in for DataAutoAccess's @AutoAccess: marks a field that DataAutoAccess saves to and restores from a Bundle (key: dataName, else the field name).
package com.thirtydegreesray.dataautoaccess.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AutoAccess {
    String dataName() default "";
}
