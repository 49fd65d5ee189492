/*
 * Marks a field with a model name, an optional package name and a sample JSON string; CLASS
 * retention keeps these in class files but hides them at runtime.
 */
package kale.net.json.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface Json2Model {
    /**
     * @return model完全限定名的 model name
     */
    String modelName();

    /**
     * @return model的包名 not necessary
     */
    String packageName() default "";

    /**
     * @return json文件内容样例
     */
    String jsonStr();
}
