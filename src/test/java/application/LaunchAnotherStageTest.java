/*
 * Tests the Main application on the JavaFX thread: each test builds a first stage through
 * Main.start, fires launch buttons to open further windows, and checks labels, button state,
 * positions and closing. The toolkit starts once for the class. Every test body runs through fx,
 * and closeAll tidies up the windows afterwards.
 */
package application;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LaunchAnotherStageTest {
	@BeforeAll
	static void startToolkit() {
		// Keeps the JavaFX runtime alive after the last window closes, so later tests can still
		// schedule work.
		Platform.setImplicitExit(false);
		Platform.startup(() -> {});
	}

	@AfterEach
	void closeAll() throws Exception {
		fx(() -> {
			// Copies the list because closing windows removes them from the live
			// Window.getWindows() list during iteration.
			List<Window> windows = new ArrayList<>(Window.getWindows());
			// Closes the newest windows first, the reverse of the order they were opened.
			Collections.reverse(windows);
			windows.forEach(this::close);
			return null;
		});
	}

	static <T> T fx(Callable<T> work) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(work.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		// Waits at most ten seconds; an exception from work reaches the caller wrapped in an
		// ExecutionException.
		return result.get(10, TimeUnit.SECONDS);
	}

	Stage start() {
		Stage stage = new Stage();
		new Main().start(stage);
		return stage;
	}

	String text(Window window, String id) {
		return ((Label) window.getScene().lookup("#" + id)).getText();
	}

	Button button(Window window) {
		return (Button) window.getScene().lookup("#buttonLaunch");
	}

	Window launch(Window window) {
		button(window).fire();
		// Relies on the newly shown window being appended last to Window.getWindows().
		return Window.getWindows().get(Window.getWindows().size() - 1);
	}

	void close(Window window) {
		// A close request runs the window's close-request handlers before the default close,
		// unlike a plain hide.
		window.fireEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSE_REQUEST));
	}

	@Test
	void startShowsFirstWindow() throws Exception {
		fx(() -> {
			Stage first = start();
			assertEquals("Launch Another Stage", first.getTitle());
			assertEquals("1", text(first, "labelMe"));
			assertEquals("1", text(first, "labelTotal"));
			return null;
		});
	}

	@Test
	void launchOpensOneMoreWindowFurtherOn() throws Exception {
		fx(() -> {
			Stage first = start();
			Window second = launch(first);
			assertEquals("2", text(second, "labelMe"));
			assertEquals("2", text(second, "labelTotal"));
			assertEquals("2", text(first, "labelTotal"));
			assertTrue(button(first).isDisabled());
			// Firing a disabled button has no effect, so no third window appears.
			button(first).fire();
			assertEquals(2, Window.getWindows().size());
			// Each launched window is offset by 120, so a first window at x = 100 puts the second
			// at 220.
			assertEquals(first.getX() + 120, second.getX());
			assertEquals(first.getY() + 120, second.getY());
			return null;
		});
	}

	@Test
	void closingLaunchedWindowEnablesLauncher() throws Exception {
		fx(() -> {
			Stage first = start();
			close(launch(first));
			assertFalse(button(first).isDisabled());
			assertEquals("1", text(first, "labelTotal"));
			return null;
		});
	}

	@Test
	void closingWindowClosesTheOneItLaunched() throws Exception {
		fx(() -> {
			Stage first = start();
			Window second = launch(first);
			Window third = launch(second);
			close(second);
			assertFalse(third.isShowing());
			assertFalse(button(first).isDisabled());
			assertEquals("1", text(first, "labelTotal"));
			return null;
		});
	}
}
