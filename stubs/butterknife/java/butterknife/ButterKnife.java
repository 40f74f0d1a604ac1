// Stand-in for ButterKnife 6.x/8.x runtime: runs the tree's generated $$ViewInjector and _ViewBinding classes.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private ButterKnife() {
    }

    public interface Injector<T> {
        void inject(Finder finder, T target, Object source);

        void reset(T target);
    }

    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + id + "' for " + who
                        + " was not found. If this view is optional add '@Optional' annotation.");
            }
            return castView(view, id, who);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    public static void inject(Object target, View source) {
        inject(target, source, Finder.VIEW);
    }

    public static void inject(Object target, Activity source) {
        inject(target, source, Finder.ACTIVITY);
    }

    public static void inject(Object target, Dialog source) {
        inject(target, source, Finder.DIALOG);
    }

    @SuppressWarnings("unchecked")
    private static void inject(Object target, Object source, Finder finder) {
        // Each call repeats this lookup up the whole class chain; the library caches injectors by
        // class and stops at android. and java. classes.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            Class<?> injector;
            try {
                injector = Class.forName(cls.getName() + "$$ViewInjector", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Injector<Object>) injector.newInstance()).inject(finder, target, source);
                return;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to inject views for " + target, e);
            }
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, Activity source) {
        return bind(target, source.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        // No cache here either; the library keeps binding constructors in a map by class.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                for (Constructor<?> c : binding.getConstructors()) {
                    Class<?>[] p = c.getParameterTypes();
                    // Any two-argument constructor ending in View is taken; the library asks for
                    // exactly the target class and View.
                    if (p.length == 2 && p[1] == View.class) {
                        return (Unbinder) c.newInstance(target, source);
                    }
                }
                // The library has no one-argument fallback: a binding class without a (target,
                // View) constructor makes it throw.
                return (Unbinder) binding.getConstructor(cls).newInstance(target);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException("Unable to create binding instance.", cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create binding instance.", e);
            }
        }
        return Unbinder.EMPTY;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
