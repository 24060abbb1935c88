package com.skt.myshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Android host's part, and no more, for runs and tests under Robolectric: it creates the activities the app
 * starts (with their results), finishes and resumes them as Android would, starts and stops the services the app
 * asks for (bound services are created by Robolectric itself, robolectric.bindRealServices), keeps the running-task
 * list, runs the main looper while the app's own threads work, and acts as a user: tap, type, back, JavaScript
 * bridge calls, screen texts and PNGs.
 */
public class Host {
	private static class Page {
		ActivityController<? extends Activity> controller;
		Activity activity;
		Activity caller;
		Intent intent;
		int requestCode;
		boolean stopped;
	}

	private final Application m_app = RuntimeEnvironment.getApplication();
	private final List<Page> m_stack = new ArrayList<>();
	private final Map<ComponentName, ServiceController<? extends Service>> m_services = new HashMap<>();
	private final Map<ComponentName, Set<ServiceConnection>> m_seenConnections = new HashMap<>();
	private final Map<ComponentName, Integer> m_bindEchoes = new HashMap<>();
	private final PrintStream m_out;
	private final File m_shotDir;
	private int m_startId = 0;
	private int m_toastCount = 0;
	private final List<String> m_toasts = new ArrayList<>();
	private final List<Intent> m_unresolved = new ArrayList<>();
	private boolean m_killed = false;

	public Host(PrintStream out, File shotDir) {
		System.setProperty("robolectric.bindRealServices", "true");
		// each activity its own base context, whose outer context is the activity, as Android gives it (receivers
		// registered on an activity are called with that activity: HostBroadcastReceiver)
		System.setProperty("robolectric.createActivityContexts", "true");
		m_out = out;
		m_shotDir = shotDir;
		updateTasks();
		// a device's storage has room (Robolectric reports 0 free blocks)
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
	}

	public Application app() {
		return m_app;
	}

	/** Whether a service of this class was started (and not stopped) or is bound. */
	public boolean isRunning(Class<? extends Service> cls) {
		ComponentName component = new ComponentName(m_app, cls);
		return m_services.containsKey(component) || boundService(component) != null;
	}

	/** The activities the app started that neither it nor the host has (e.g. the package installer). */
	public List<Intent> unresolved() {
		return m_unresolved;
	}

	/** The texts of the toasts shown so far. */
	public List<String> toasts() {
		return m_toasts;
	}

	public boolean isKilled() {
		return m_killed;
	}

	/** Starts the manifest's launcher activity, as the home screen would. */
	public Activity launch() {
		Intent intent = m_app.getPackageManager().getLaunchIntentForPackage(m_app.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return start(intent);
	}

	/** Starts an activity as `am start` would, then lets the app run until it is idle. */
	public Activity start(Intent intent) {
		launchActivity(intent, null, -1);
		idle(300);
		return top();
	}

	public Activity top() {
		return m_stack.isEmpty() ? null : m_stack.get(m_stack.size() - 1).activity;
	}

	/**
	 * The user leaves the app at the end of a run: its activities finish from the top (the last one's onDestroy
	 * tears down what the app shares between pages, e.g. the local server and its port) and its started services
	 * stop. Tests call it when they end (see Runs).
	 */
	public void close() {
		for (int i = m_stack.size() - 1; i >= 0; i--) m_stack.get(i).activity.finish();
		finishActivities();
		for (ServiceController<? extends Service> controller : m_services.values()) {
			try {
				controller.destroy();
			} catch (RuntimeException e) {
				m_out.println("!! service on stop: " + e);
			}
		}
		m_services.clear();
		step();
	}

	/**
	 * Runs the main looper for at least ms milliseconds of app time, and as long in real time, while the app's threads
	 * work in real time; a slow machine takes longer rather than giving the app less time.
	 */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		long appEnd = android.os.SystemClock.uptimeMillis() + ms;
		do {
			step();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while ((System.currentTimeMillis() < end || android.os.SystemClock.uptimeMillis() < appEnd) && !m_killed);
		step();
	}

	/** Lets the app run until the condition holds (up to ms); whether it holds then. */
	public boolean until(java.util.function.BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end && !m_killed) idle(100);
		return condition.getAsBoolean();
	}

	/** Waits (up to ms) until the top activity is of the given simple class name, or a view by that id name or text shows. */
	public boolean waitFor(String what, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && !m_killed) {
			if (shows(what)) return true;
			idle(100);
		}
		return shows(what);
	}

	/** Whether the top activity is of that simple class name, or a view by that id name or text shows. */
	public boolean shows(String what) {
		if (top() != null && top().getClass().getSimpleName().equals(what)) return true;
		View v = find(what);
		return v != null && v.isShown();
	}

	private void step() {
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		} catch (RuntimeException e) {
			m_out.println("!! app exception on the main thread: " + e);
			e.printStackTrace(m_out);
		}
		pump();
	}

	/** Carries out what the app asked of the host since the last step. */
	private void pump() {
		boolean changed = true;
		while (changed && !m_killed) {
			changed = false;
			if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
				m_killed = true;
				m_out.println("== the app killed its process");
				return;
			}
			ShadowActivity.IntentForResult started = nextStartedActivity();
			if (started != null) {
				launchActivity(started.intent, top(), started.requestCode);
				changed = true;
			}
			if (finishActivities()) changed = true;
			if (handleServices()) changed = true;
			reportToasts();
		}
	}

	private ShadowActivity.IntentForResult nextStartedActivity() {
		// every start lands in both lists; the for-result one holds the request code (-1 for a plain start)
		Intent plain = shadowOf(m_app).getNextStartedActivity();
		if (plain == null) return null;
		ShadowActivity.IntentForResult forResult = shadowOf(m_app).getNextStartedActivityForResult();
		return forResult != null ? forResult : new ShadowActivity.IntentForResult(plain, -1);
	}

	@SuppressWarnings("unchecked")
	private void launchActivity(Intent intent, Activity caller, int requestCode) {
		Class<? extends Activity> cls = resolveActivity(intent);
		if (cls == null) {
			m_out.println("!! no activity for " + intent);
			m_unresolved.add(intent);
			return;
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			for (Page page : new ArrayList<>(m_stack)) page.activity.finish();
			finishActivities();
		} else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = m_stack.size() - 1; i >= 0; i--) {
				if (m_stack.get(i).activity.getClass() == cls) {
					for (int j = m_stack.size() - 1; j >= i; j--) m_stack.get(j).activity.finish();
					break;
				}
			}
			finishActivities();
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
			// single top: the running top activity of that class gets the intent (onNewIntent), the finishing ones above go
			for (int i = m_stack.size() - 1; i >= 0; i--) {
				Page running = m_stack.get(i);
				if (running.activity.isFinishing()) continue;
				if (running.activity.getClass() != cls) break;
				m_out.println("== new intent " + cls.getSimpleName() + describeExtras(intent));
				running.controller.newIntent(intent);
				finishActivities();
				return;
			}
		}
		m_out.println("== start " + cls.getSimpleName() + describeExtras(intent));
		Page previous = m_stack.isEmpty() ? null : m_stack.get(m_stack.size() - 1);
		Page page = new Page();
		page.intent = intent;
		page.caller = caller;
		page.requestCode = requestCode;
		try {
			if (previous != null && !previous.stopped) previous.controller.pause();
			page.controller = Robolectric.buildActivity(cls, intent);
			page.activity = page.controller.get();
			m_stack.add(page);
			updateTasks();
			page.controller.create();
			if (!page.activity.isFinishing()) page.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
			// the window of the new top activity gets the focus, the one below loses it (as on Android)
			if (!page.activity.isFinishing()) {
				if (previous != null) previous.controller.windowFocusChanged(false);
				page.controller.windowFocusChanged(true);
			}
		} catch (RuntimeException e) {
			m_out.println("!! " + cls.getSimpleName() + " failed to start: " + e);
			e.printStackTrace(m_out);
			m_stack.remove(page);
			updateTasks();
			if (previous != null) resume(previous);
			return;
		}
		if (previous != null && !previous.stopped && !isFloating(page.activity)) {
			try {
				previous.controller.stop();
			} catch (RuntimeException e) {
				m_out.println("!! " + previous.activity.getClass().getSimpleName() + ".onStop: " + e);
			}
			previous.stopped = true;
		}
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> resolveActivity(Intent intent) {
		try {
			ComponentName component = intent.getComponent();
			if (component == null) {
				ResolveInfo info = m_app.getPackageManager().resolveActivity(intent, 0);
				if (info == null || info.activityInfo == null) return null;
				component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
			}
			if (!component.getPackageName().equals(m_app.getPackageName()) && !component.getClassName().startsWith(m_app.getPackageName())) {
				m_out.println("== outside the app: " + intent);
				return null;
			}
			return (Class<? extends Activity>) Class.forName(component.getClassName(), false, getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private static boolean isFloating(Activity activity) {
		return activity.getWindow() != null && activity.getWindow().isFloating();
	}

	/** Destroys the activities that finished, hands their result to their caller and resumes the new top. */
	private boolean finishActivities() {
		boolean any = false;
		for (int i = m_stack.size() - 1; i >= 0; i--) {
			Page page = m_stack.get(i);
			if (!page.activity.isFinishing()) continue;
			any = true;
			boolean wasTop = i == m_stack.size() - 1;
			m_stack.remove(i);
			updateTasks();
			m_out.println("== finish " + page.activity.getClass().getSimpleName());
			try {
				if (!page.stopped) page.controller.pause().stop();
				page.controller.destroy();
			} catch (RuntimeException e) {
				m_out.println("!! " + page.activity.getClass().getSimpleName() + " on finish: " + e);
				e.printStackTrace(m_out);
			}
			if (page.requestCode >= 0 && page.caller != null && containsActivity(page.caller)) {
				ShadowActivity result = shadowOf(page.activity);
				try {
					shadowOf(page.caller).receiveResult(page.intent, result.getResultCode(), result.getResultIntent());
				} catch (RuntimeException e) {
					m_out.println("!! onActivityResult: " + e);
					e.printStackTrace(m_out);
				}
			}
			if (wasTop && !m_stack.isEmpty()) resume(m_stack.get(m_stack.size() - 1));
		}
		return any;
	}

	private boolean containsActivity(Activity activity) {
		for (Page page : m_stack) if (page.activity == activity) return true;
		return false;
	}

	private void resume(Page page) {
		if (page.activity.isFinishing()) return;
		try {
			if (page.stopped) page.controller.restart();
			page.controller.resume().topActivityResumed(true);
			page.controller.windowFocusChanged(true);
			page.stopped = false;
		} catch (RuntimeException e) {
			m_out.println("!! " + page.activity.getClass().getSimpleName() + " on resume: " + e);
			e.printStackTrace(m_out);
		}
	}

	/** The running-task list the app reads in onPause: one task of this app, its top activity the current one. */
	private void updateTasks() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		if (m_stack.isEmpty()) {
			task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
			task.baseActivity = task.topActivity;
		} else {
			task.topActivity = new ComponentName(m_app, m_stack.get(m_stack.size() - 1).activity.getClass());
			task.baseActivity = new ComponentName(m_app, m_stack.get(0).activity.getClass());
		}
		ActivityManager am = (ActivityManager) m_app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** Services: started ones are created here, bound ones by Robolectric (whose bind also lands in the started list). */
	private boolean handleServices() {
		boolean any = false;
		noteNewBindings();
		Intent intent;
		while ((intent = shadowOf(m_app).getNextStartedService()) != null) {
			any = true;
			ComponentName component = resolveService(intent);
			if (component == null) {
				m_out.println("!! no service for " + intent);
				continue;
			}
			Integer echoes = m_bindEchoes.get(component);
			if (echoes != null && echoes > 0) {
				m_bindEchoes.put(component, echoes - 1);
				continue;
			}
			Service bound = boundService(component);
			try {
				if (bound != null) {
					bound.onStartCommand(intent, 0, ++m_startId);
				} else {
					ServiceController<? extends Service> controller = m_services.get(component);
					if (controller == null) {
						controller = buildService(component, intent);
						m_services.put(component, controller);
						m_out.println("== service " + component.getShortClassName());
						controller.create();
					}
					controller.withIntent(intent).startCommand(0, ++m_startId);
				}
			} catch (RuntimeException e) {
				m_out.println("!! service " + component.getShortClassName() + ": " + e);
				e.printStackTrace(m_out);
			}
		}
		while ((intent = shadowOf(m_app).getNextStoppedService()) != null) {
			any = true;
			ComponentName component = resolveService(intent);
			ServiceController<? extends Service> controller = component == null ? null : m_services.remove(component);
			if (controller != null) {
				m_out.println("== stop service " + component.getShortClassName());
				controller.destroy();
			}
		}
		return any;
	}

	@SuppressWarnings("unchecked")
	private ServiceController<? extends Service> buildService(ComponentName component, Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName(), false, getClass().getClassLoader());
			return Robolectric.buildService(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private ComponentName resolveService(Intent intent) {
		if (intent.getComponent() != null) return intent.getComponent();
		ResolveInfo info = m_app.getPackageManager().resolveService(intent, 0);
		return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
	}

	/** Every new connection Robolectric binds to a real service also left one intent in the started list. */
	@SuppressWarnings("unchecked")
	private void noteNewBindings() {
		for (Map.Entry<ComponentName, Object> record : boundRecords().entrySet()) {
			Set<ServiceConnection> connections = (Set<ServiceConnection>) field(record.getValue(), "connections");
			Set<ServiceConnection> seen = m_seenConnections.computeIfAbsent(record.getKey(), k -> new HashSet<>());
			for (ServiceConnection connection : connections) {
				if (seen.add(connection)) {
					m_bindEchoes.merge(record.getKey(), 1, Integer::sum);
					m_out.println("== bind " + record.getKey().getShortClassName());
				}
			}
		}
	}

	private Service boundService(ComponentName component) {
		Object record = boundRecords().get(component);
		return record == null ? null : (Service) field(record, "service");
	}

	@SuppressWarnings("unchecked")
	private Map<ComponentName, Object> boundRecords() {
		Object realBound = field(shadowOf(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
		return realBound == null ? Collections.emptyMap() : (Map<ComponentName, Object>) field(realBound, "records");
	}

	private static Object field(Object target, String name) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the super class
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("no field " + name + " in " + target.getClass());
	}

	private void reportToasts() {
		List<Toast> toasts = shadowOf(m_app).getShownToasts();
		while (m_toastCount < toasts.size()) {
			Toast toast = toasts.get(m_toastCount++);
			// the app reuses one Toast and sets its text before each show: the shadow holds that text
			Object text = field(Shadow.extract(toast), "text");
			View view = toast.getView();
			if (view != null) {
				List<String> texts = new ArrayList<>();
				collectTexts(view, texts);
				if (!texts.isEmpty()) text = String.join(" ", texts);
			}
			m_toasts.add(String.valueOf(text));
			m_out.println("== toast: " + text);
		}
	}

	// ---------------------------------------------------------------- the user's actions

	/** The view of the current screen with this id name, or else the visible one showing this text. */
	public View find(String target) {
		List<View> roots = roots();
		// "name#n": the n-th view on screen (1 = first, windows bottom first) with that id name or text
		java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(target);
		if (nth.matches()) {
			List<View> found = new ArrayList<>();
			int nthId = m_app.getResources().getIdentifier(nth.group(1), "id", m_app.getPackageName());
			for (View root : roots) collectMatches(root, nthId, nth.group(1), found);
			int n = Integer.parseInt(nth.group(2));
			return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
		}
		int id = m_app.getResources().getIdentifier(target, "id", m_app.getPackageName());
		for (int i = roots.size() - 1; i >= 0; i--) {
			if (id != 0) {
				View v = roots.get(i).findViewById(id);
				if (v != null) return v;
			}
			View v = findText(roots.get(i), target);
			if (v != null) return v;
		}
		return null;
	}

	/** As a user waits to see what to touch: the view, once a window or list still coming up shows it (up to 5 s). */
	private View await(String target) {
		View v = find(target);
		for (long end = System.currentTimeMillis() + 5000; v == null && System.currentTimeMillis() < end && !m_killed; v = find(target)) idle(100);
		return v;
	}

	private static void collectMatches(View view, int id, String text, List<View> out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if ((id != 0 && view.getId() == id) || (view instanceof TextView && text.contentEquals(((TextView) view).getText()))) out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectMatches(((ViewGroup) view).getChildAt(i), id, text, out);
		}
	}

	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		return null;
	}

	public boolean tap(String target) {
		View v = await(target);
		if (v == null) {
			m_out.println("!! nothing to tap: " + target);
			return false;
		}
		// a text inside a clickable container taps the container, as a finger would
		View clickable = v;
		while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
		if (!clickable.isClickable()) return touch(v, target);
		if (!clickable.isEnabled()) {
			m_out.println("!! disabled: " + target);
			return false;
		}
		m_out.println("== tap " + target);
		if (clickable instanceof android.widget.AdapterView && clickable != v) {
			// an item of a list (e.g. a combo box's drop-down): the list hands the tap on as an item click
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) clickable;
			View item = v;
			while (item.getParent() != list) item = (View) item.getParent();
			int position = list.getPositionForView(item);
			list.performItemClick(item, position, list.getItemIdAtPosition(position));
			idle(300);
			return true;
		}
		clickable.performClick();
		idle(300);
		return true;
	}

	/** Nothing clickable holds the view: a finger on its middle reaches what lies over it (e.g. a tile's click layer). */
	private boolean touch(View v, String target) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long down = android.os.SystemClock.uptimeMillis();
		m_out.println("== tap " + target);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
			v.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		idle(300);
		return true;
	}

	/**
	 * A card reader that types like a keyboard: the characters of the track it read, then Enter, go as key events to
	 * the focused view of the top window, through the pre-IME step and then the normal dispatch, as Android delivers
	 * a hardware keyboard's keys.
	 */
	public void swipe(String track) {
		List<View> roots = roots();
		View root = roots.isEmpty() ? null : roots.get(roots.size() - 1);
		View focused = root == null ? null : root.findFocus();
		if (focused == null) {
			m_out.println("!! no focused view for the card reader");
			return;
		}
		List<android.view.KeyEvent> events = new ArrayList<>(java.util.Arrays.asList(
				android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(track.toCharArray())));
		events.add(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		events.add(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
		m_out.println("== swipe " + track);
		for (android.view.KeyEvent event : events) {
			if (!root.dispatchKeyEventPreIme(event)) root.dispatchKeyEvent(event);
		}
		idle(300);
	}

	public boolean type(String target, String text) {
		View v = await(target);
		if (!(v instanceof TextView)) {
			m_out.println("!! nothing to type into: " + target);
			return false;
		}
		v.requestFocus();
		if (v instanceof EditText) ((EditText) v).setText(text);
		else ((TextView) v).setText(text);
		m_out.println("== type " + target + " " + text);
		idle(100);
		return true;
	}

	/**
	 * Draws a stroke with a finger on a view: points "x,y" in fractions of the view's size (0..1), pressed at
	 * the first, moved through the others, lifted at the last; sent through the window, as a touch screen does.
	 */
	public boolean draw(String target, List<String> points) {
		View v = find(target);
		if (v == null || points.isEmpty()) {
			m_out.println("!! nothing to draw on: " + target);
			return false;
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long down = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < points.size(); i++) {
			String[] xy = points.get(i).split(",");
			float x = at[0] + Float.parseFloat(xy[0]) * v.getWidth();
			float y = at[1] + Float.parseFloat(xy[1]) * v.getHeight();
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, down + i * 20L, action, x, y, 0);
			v.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		m_out.println("== draw " + target + " " + String.join(" ", points));
		idle(100);
		return true;
	}

	public void back() {
		Activity top = top();
		m_out.println("== back");
		if (top != null) top.onBackPressed();
		idle(300);
	}

	/** Calls a method of a JavaScript interface that the current WebView registered, as the page's script would. */
	public Object js(String name, String method, String... args) throws Exception {
		for (View root : roots()) {
			WebView web = findWebView(root);
			if (web == null) continue;
			Object bridge = shadowOf(web).getJavascriptInterface(name);
			if (bridge == null) continue;
			for (Method m : bridge.getClass().getMethods()) {
				if (!m.getName().equals(method) || m.getParameterCount() != args.length) continue;
				// from API 17 on, WebView exposes only the methods marked @JavascriptInterface
				if (!m.isAnnotationPresent(JavascriptInterface.class)) {
					m_out.println("!! " + name + "." + method + " is not a @JavascriptInterface: the page's script can't call it");
					return null;
				}
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) values[i] = convert(args[i], m.getParameterTypes()[i]);
				m_out.println("== js " + name + "." + method + "(" + String.join(",", args) + ")");
				m.setAccessible(true);
				Object result;
				try {
					result = m.invoke(bridge, values);
				} catch (java.lang.reflect.InvocationTargetException e) {
					m_out.println("!! app exception in " + name + "." + method + ": " + e.getCause());
					e.getCause().printStackTrace(m_out);
					result = null;
				}
				idle(300);
				return result;
			}
		}
		m_out.println("!! no JavaScript interface " + name + "." + method);
		return null;
	}

	/** The WebView of the top window that shows one, or null. */
	private WebView webView() {
		WebView web = null;
		for (View root : roots()) {
			WebView found = findWebView(root);
			if (found != null) web = found;
		}
		return web;
	}

	/**
	 * The page the current WebView was last asked to load, as its server answers it: fetched with the headers the
	 * app passed to loadUrl, the cookies the app set for that address and the WebView's user agent (a page of the
	 * app's assets, file:///android_asset/..., is read from them). Prints and returns the status and the page's text.
	 */
	public String page() throws Exception {
		WebView web = webView();
		String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
		if (url == null) {
			m_out.println("!! no web page");
			return null;
		}
		int status = 200;
		String body;
		String sent = "";
		if (url.startsWith("file:///android_asset/")) {
			try (java.io.InputStream in = m_app.getAssets().open(url.substring("file:///android_asset/".length()))) {
				body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			}
		} else {
			java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
			Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
			if (headers != null) headers.forEach(connection::setRequestProperty);
			String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
			if (cookie != null) connection.setRequestProperty("Cookie", cookie);
			sent = " (headers " + (headers == null ? "-" : String.join(",", new java.util.TreeSet<>(headers.keySet()))) + "; cookie "
					+ (cookie == null ? "-" : cookie.replaceAll("=[^;]*", "")) + ")";
			connection.setRequestProperty("User-Agent", web.getSettings().getUserAgentString());
			try {
				status = connection.getResponseCode();
				java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
				body = in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			} catch (java.io.IOException e) {
				m_out.println("!! page " + url + ": " + e);
				return null;
			}
		}
		String text = body.replaceAll("(?s)<(script|style).*?</\\1>", " ").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
		m_out.println("== page " + status + " " + url + sent);
		m_out.println("   | " + text);
		return status + " " + text;
	}

	/** The user taps a link to url on the current page: the WebView's client is asked first, as Android asks it, else the WebView loads it. */
	public void link(String url) {
		WebView web = webView();
		if (web == null) {
			m_out.println("!! no web page");
			return;
		}
		m_out.println("== link " + url);
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		if (client == null || !client.shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
		idle(300);
	}

	private static Object convert(String value, Class<?> type) {
		if (type == int.class || type == Integer.class) return Integer.valueOf(value);
		if (type == long.class || type == Long.class) return Long.valueOf(value);
		if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value);
		return value;
	}

	private static WebView findWebView(View view) {
		if (view instanceof WebView) return (WebView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = findWebView(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The windows on screen, bottom first: the last full-screen activity, the floating ones above it, a dialog, a popup. */
	@SuppressWarnings("unchecked")
	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		int first = 0;
		for (int i = m_stack.size() - 1; i >= 0; i--) {
			if (!isFloating(m_stack.get(i).activity)) {
				first = i;
				break;
			}
		}
		for (int i = first; i < m_stack.size(); i++) roots.add(m_stack.get(i).activity.getWindow().getDecorView());
		// dialogs showing over the activities on screen, in the order they were shown
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing() || dialog.getWindow() == null || roots.contains(dialog.getWindow().getDecorView())) continue;
			Activity owner = ownerOf(dialog);
			for (int i = first; i < m_stack.size(); i++) {
				if (m_stack.get(i).activity == owner) roots.add(dialog.getWindow().getDecorView());
			}
		}
		// popup windows (a combo box's drop-down list) showing above them
		if (!roots.isEmpty()) {
			for (View view : (List<View>) field(android.view.WindowManagerGlobal.getInstance(), "mViews")) {
				if (view.getClass().getName().startsWith("android.widget.PopupWindow") && view.isShown() && !roots.contains(view)) roots.add(view);
			}
		}
		return roots;
	}

	/** The texts on screen, without printing them. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (View root : roots()) collectTexts(root, texts);
		return texts;
	}

	private static Activity ownerOf(Dialog dialog) {
		Context context = dialog.getContext();
		while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
			context = ((android.content.ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : dialog.getOwnerActivity();
	}

	/** Prints the current activity and the texts on screen. */
	public List<String> screen() {
		List<String> texts = texts();
		Activity top = top();
		m_out.println("== screen " + (top == null ? "(none)" : top.getClass().getSimpleName()));
		for (View root : roots()) {
			WebView web = findWebView(root);
			if (web != null) m_out.println("   web: " + shadowOf(web).getLastLoadedUrl());
		}
		for (String text : texts) m_out.println("   | " + text);
		return texts;
	}

	private static void collectTexts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
		}
	}

	/** Saves a PNG of the screen: the windows drawn bottom first, floating ones centred over a dimmed screen. */
	public File shot(String name) throws Exception {
		List<View> roots = roots();
		if (roots.isEmpty()) return null;
		View base = roots.get(0);
		int width = Math.max(1, base.getWidth());
		int height = Math.max(1, base.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		base.draw(canvas);
		for (int i = 1; i < roots.size(); i++) {
			View window = roots.get(i);
			canvas.drawColor(0x66000000);
			canvas.save();
			canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
			window.draw(canvas);
			canvas.restore();
		}
		m_shotDir.mkdirs();
		File file = new File(m_shotDir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		m_out.println("== shot " + file.getPath());
		return file;
	}

	// ---------------------------------------------------------------- scripts

	/**
	 * Carries out one line of a user's script:
	 * launch | start &lt;class&gt; [name=value | name:int=1 | name:long=1 | name:bool=true | name:strings=a,b ...] |
	 * tap &lt;id name or "text"&gt; | type &lt;id name or "text"&gt; &lt;text&gt; | draw &lt;id name&gt; x,y x,y ... (fractions of
	 * the view) | back | wait &lt;ms&gt; |
	 * waitfor &lt;Activity simple name, id name or "text"&gt; [ms] | shot &lt;name&gt; | screen | js &lt;interface&gt; &lt;method&gt; [args] |
	 * page (fetch and print the current web page) | link &lt;url&gt; (tap a link on it) |
	 * echo &lt;text&gt; | include &lt;script file&gt; | call &lt;number&gt; | hangup (caller-ID box) |
	 * swipe &lt;track&gt; (a card reader types it into the focused field) | # comment
	 */
	public void exec(String line) throws Exception {
		List<String> words = split(line);
		if (words.isEmpty() || words.get(0).startsWith("#")) return;
		String command = words.get(0);
		List<String> args = words.subList(1, words.size());
		switch (command) {
			case "launch": launch(); break;
			case "start": start(intentOf(args)); break;
			case "tap": tap(args.get(0)); break;
			case "type": type(args.get(0), String.join(" ", args.subList(1, args.size()))); break;
			case "swipe": swipe(args.get(0)); break;
			case "draw": draw(args.get(0), args.subList(1, args.size())); break;
			case "back": back(); break;
			case "wait": idle(Long.parseLong(args.get(0))); break;
			case "waitfor":
				if (!waitFor(args.get(0), args.size() > 1 ? Long.parseLong(args.get(1)) : 20000)) m_out.println("!! " + args.get(0) + " did not come");
				break;
			case "shot": shot(args.get(0)); break;
			case "screen": screen(); break;
			case "js": js(args.get(0), args.get(1), args.subList(2, args.size()).toArray(new String[0])); break;
			case "page": page(); break;
			case "link": link(args.get(0)); break;
			case "echo": m_out.println("== " + String.join(" ", args)); break;
			// the phone line of the caller-ID box: a call from a number, the receiver put down
			case "call": standin.device.CallerIdBox.call(args.get(0)); m_out.println("== call " + args.get(0)); break;
			case "hangup": standin.device.CallerIdBox.hangUp(); break;
			case "include":
				for (String included : java.nio.file.Files.readAllLines(new File(args.get(0)).toPath())) {
					if (m_killed) break;
					exec(included);
				}
				break;
			default: m_out.println("!! unknown command: " + line);
		}
	}

	private Intent intentOf(List<String> args) throws ClassNotFoundException {
		String name = args.get(0);
		if (!name.contains(".")) throw new IllegalArgumentException("start needs the full class name: " + name);
		Intent intent = new Intent();
		intent.setClassName(m_app, name.startsWith(".") ? m_app.getPackageName() + name : name);
		for (String extra : args.subList(1, args.size())) {
			int eq = extra.indexOf('=');
			String key = extra.substring(0, eq);
			String value = extra.substring(eq + 1);
			int colon = key.indexOf(':');
			String type = colon < 0 ? "string" : key.substring(colon + 1);
			key = colon < 0 ? key : key.substring(0, colon);
			switch (type) {
				case "int": intent.putExtra(key, Integer.parseInt(value)); break;
				case "long": intent.putExtra(key, Long.parseLong(value)); break;
				case "bool": intent.putExtra(key, Boolean.parseBoolean(value)); break;
				case "strings": intent.putStringArrayListExtra(key, new ArrayList<>(java.util.Arrays.asList(value.split(",")))); break;
				default: intent.putExtra(key, value);
			}
		}
		return intent;
	}

	private static List<String> split(String line) {
		List<String> words = new ArrayList<>();
		StringBuilder word = null;
		boolean quoted = false;
		for (char c : line.trim().toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (word == null) word = new StringBuilder();
			} else if (Character.isWhitespace(c) && !quoted) {
				if (word != null) words.add(word.toString());
				word = null;
			} else {
				if (word == null) word = new StringBuilder();
				word.append(c);
			}
		}
		if (word != null) words.add(word.toString());
		return words;
	}

	private static String describeExtras(Intent intent) {
		if (intent.getExtras() == null || intent.getExtras().isEmpty()) return "";
		StringBuilder sb = new StringBuilder(" {");
		for (String key : intent.getExtras().keySet()) sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
		return sb.append(" }").toString();
	}
}
