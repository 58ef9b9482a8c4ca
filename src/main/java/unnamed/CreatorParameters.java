/*
 * Pairs a Jackson creator (a constructor or factory method) with per-parameter data, and answers
 * questions about each parameter by position. create builds a ParamInfo for each parameter holding
 * the annotated parameter, the property definition at the same index, and the injection value the
 * introspector finds. The name accessors, the injection accessors and findSingleNonInjectableIndex
 * then read that array. Every index argument must lie in 0..paramCount-1, or the array access
 * throws.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.AnnotatedParameter;
import com.fasterxml.jackson.databind.introspect.AnnotatedWithParams;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;

/**
 * 封装构造方法及其参数，附带属性注入相关的参数信息。
 */
public final class CreatorParameters {

    public final AnnotatedWithParams creator;

    /*
    * 构造函数参数信息
    */
    public final ParamInfo[] params;

    // 参数的数目
    public final int paramCount;

    /**
     * Kept so that getImplicitParamName can ask for implicit names after construction.
     */
    public final AnnotationIntrospector introspector;

    /**
     * Stores the array as given; nothing checks that paramCount matches params.length.
     */
    public CreatorParameters(AnnotationIntrospector introspector, AnnotatedWithParams creator, ParamInfo[] params, int paramCount) {
        this.introspector = introspector;
        this.creator = creator;
        this.params = params;
        this.paramCount = paramCount;
    }

    /**
     * When propDefs is non-null it is read by parameter position, so it needs at least as many
     * entries as the creator has parameters. When it is null, every ParamInfo gets a null
     * property, and getExplicitParamName and getParamPropertyName then return null.
     */
    public static CreatorParameters create(AnnotationIntrospector intr, AnnotatedWithParams ctor,
                                           BeanPropertyDefinition[] propDefs)
    {
        final int paramCount = ctor.getParameterCount();
        ParamInfo[] pi = new ParamInfo[paramCount];

        for (int i = 0; i < paramCount; ++i) {
            AnnotatedParameter param = ctor.getParameter(i);
            // A null result marks the parameter as not injectable, which is what
            // findSingleNonInjectableIndex counts.
            JacksonInject.Value injectId = intr.findInjectableValue(param);
            pi[i] = new ParamInfo(param,
                    (propDefs == null) ? null : propDefs[i],
                    injectId);
        }
        return new CreatorParameters(intr, ctor, pi, paramCount);
    }

    public AnnotatedWithParams getCreator() { return creator; }
    public AnnotatedParameter getParameter(int index) { return params[index].parameter; }

    public int getParamCount() { return paramCount; }

    public BeanPropertyDefinition getPropertyDefinition(int index) {
        return params[index].property;
    }

    public PropertyName getExplicitParamName(int index) {
        BeanPropertyDefinition prop = params[index].property;
        // Only explicitly named definitions give an explicit name; otherwise the result is
        // null.
        if (prop != null && prop.isExplicitlyNamed()) {
            return prop.getFullName();
        }
        return null;
    }

    public PropertyName getImplicitParamName(int index) {
        final String str = introspector.findImplicitPropertyName(params[index].parameter);
        // An empty implicit name counts as no name, the same as null.
        return ((str == null) || str.isEmpty()) ? null : PropertyName.construct(str);
    }

    public PropertyName getParamPropertyName(int index) {
        BeanPropertyDefinition prop = params[index].property;
        // Returns the full name whether or not it was explicit, unlike getExplicitParamName.
        return (prop == null) ? null : prop.getFullName();
    }

    /**
     * Returns the index only when exactly one parameter lacks an injection value. With injection
     * values [set, null, set] it returns 1; with [null, null] it returns -1 on reaching the
     * second; with none missing or zero parameters it stays at -1.
     */
    public int findSingleNonInjectableIndex() {
        int nonInjectId = -1;

        for (int i = 0; i < paramCount; ++i) {
            ParamInfo param = params[i];

            if (param.injectValue == null) {
                if (nonInjectId >= 0) {
                    return -1; // 超过一个非注入参数
                }
                nonInjectId = i;
            }
        }
        return nonInjectId;
    }

    public JacksonInject.Value getInjectValue(int index) {
        return params[index].injectValue;
    }

    @Override
    public String toString() { return creator.toString(); }

    /**
     * 单个参数的元数据
     */
    public final static class ParamInfo {
        /*
        * 参数元数据
        */
        public final AnnotatedParameter parameter;

        /*
        * 参数对应的属性定义
        */
        public final BeanPropertyDefinition property;

        /**
         * Null when the introspector found no injectable value for this parameter.
         */
        public final JacksonInject.Value injectValue;

        public ParamInfo(AnnotatedParameter parameter,
                         BeanPropertyDefinition property, JacksonInject.Value injIdent) {
            this.parameter = parameter;
            this.property = property;
            this.injectValue = injIdent;
        }

    }

}
