// Stand-in for the data binding runtime's DataBindingUtil. As in the runtime, the app's generated DataBinderMapper
// is bound late: it is looked up by name when first needed, so this runtime builds before the app's bindings do.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DataBindingUtil {
    private static final String MAPPER = "android.databinding.DataBinderMapper";
    private static Object sMapper;
    /**
     * No setter is given, so this stays null; the runtime's setDefaultComponent can change it, and
     * bind below always passes it.
     */
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) {
            return (T) getDataBinder(bindingComponent, view, layoutId);
        }
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return (T) getDataBinder(bindingComponent, parent.getChildAt(startChildren), layoutId);
        }
        View[] children = new View[added];
        for (int i = 0; i < added; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return (T) call("getDataBinder", new Class<?>[]{DataBindingComponent.class, View[].class, int.class},
                bindingComponent, children, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = (Integer) call("getLayoutId", new Class<?>[]{String.class}, tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) getDataBinder(sDefaultComponent, root, layoutId);
    }

    private static ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return (ViewDataBinding) call("getDataBinder", new Class<?>[]{DataBindingComponent.class, View.class, int.class},
                bindingComponent, view, layoutId);
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Object mapper = mapper();
            Method method = mapper.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(mapper, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            // An Error thrown by the mapper arrives wrapped in IllegalStateException, where the
            // runtime's direct call lets it through unchanged.
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's " + MAPPER + " is not built", e);
        }
    }

    private static synchronized Object mapper() throws ReflectiveOperationException {
        if (sMapper == null) {
            Constructor<?> constructor = Class.forName(MAPPER).getDeclaredConstructor();
            constructor.setAccessible(true);
            sMapper = constructor.newInstance();
        }
        return sMapper;
    }
}
