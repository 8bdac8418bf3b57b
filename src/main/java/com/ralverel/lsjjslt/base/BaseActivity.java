/*
 * Base activity that inflates the subclass's view binding by reflection, so subclasses declare
 * only the binding type and implement initActivity. onCreate sets context, finds the binding class
 * from the generic superclass, calls its static inflate(LayoutInflater) and sets the root as
 * content. Only then does it call initActivity, so binding and context are ready there.
 */
package com.ralverel.lsjjslt.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    public T binding;

    public AppCompatActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        try {
            // A binding class without a static inflate(LayoutInflater) makes this throw, and the
            // activity fails to start with a RuntimeException.
            binding = (T) bindingClass(getClass(), BaseActivity.class)
                    .getMethod("inflate", LayoutInflater.class)
                    .invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }

    public abstract void initActivity(Bundle savedInstanceState);

    // The binding class is the type argument the subclass gives to base
    static Class<?> bindingClass(Class<?> type, Class<?> base) {
        // Walks up from the concrete class, so a subclass of MainActivity still finds
        // ActivityMainBinding on MainActivity's superclass.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == base) {
                // If the argument is a type variable rather than a class, for example in a
                // still-generic subclass, this cast throws ClassCastException.
                return (Class<?>) ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        // Reached when no class in the chain extends base with a type argument, such as a raw
        // BaseActivity subclass.
        throw new IllegalStateException("No binding type on " + type);
    }
}
