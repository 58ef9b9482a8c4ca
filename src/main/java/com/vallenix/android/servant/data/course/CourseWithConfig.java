/*
 * Extends Course with a description, the exercise modules it offers and a Properties bag;
 * CourseConfig.buildConfig reads the description and modules from it.
 */
package com.vallenix.android.servant.data.course;

import java.util.Properties;

public class CourseWithConfig extends Course {
    private String desc;
    private ExerciseModule[] modules;
    private Properties properties;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ExerciseModule[] getModules() {
        return modules;
    }

    public void setModules(ExerciseModule[] modules) {
        this.modules = modules;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
