/*
 * Flattens a CourseWithConfig into a summary holding the course id, name and description, plus
 * four flags telling which exercise module types the course offers. buildConfig scans the modules
 * once and sets the flag for each type string it recognizes, and the has* methods expose those
 * flags.
 */
package com.vallenix.android.servant.data.course;

import com.vallenix.android.common.data.BaseData;

public class CourseConfig extends BaseData {
    private int id;
    private String name;
    private String desc;
    private boolean hasSmart;
    private boolean hasSprint;
    private boolean hasGiant;
    private boolean hasQuick;

    public CourseConfig() {
    }

    public CourseConfig(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean hasSmart() {
        return hasSmart;
    }

    public boolean hasGiant() {
        return hasGiant;
    }

    public boolean hasQuick() {
        return hasQuick;
    }

    public boolean hasSprint() {
        return hasSprint;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A module type can only turn a flag on, so repeated types do nothing more and unknown types
     * are ignored. For example, types "smart", "instant", "smart" give hasSmart and hasQuick true
     * and the other two false. The modules array is iterated directly, so it must not be null.
     */
    public static CourseConfig buildConfig(CourseWithConfig course) {
        ExerciseModule[] modules = course.getModules();
        CourseConfig config = new CourseConfig(course.getId(), course.getName());
        for (ExerciseModule module : modules) {
            if (module.getType().equals("smart")) {
                config.hasSmart = true;
            } else if (module.getType().equals("instant")) {
                config.hasQuick = true;
            } else if (module.getType().equals("giant")) {
                config.hasGiant = true;
            } else if (module.getType().equals("sprint")) {
                config.hasSprint = true;
            }
        }
        config.desc = course.getDesc();
        return config;
    }
}
