/*
 * Starts the JavaFX application and shows the first window on the primary stage, where the shared
 * counter makes it window 1.
 */
package application;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {
	@Override
	public void start(Stage primaryStage) {
		LaunchAnotherStageMainVBox root = new LaunchAnotherStageMainVBox(primaryStage);
		Scene scene = new Scene(root, 290, 100);
		primaryStage.setScene(scene);
		primaryStage.setTitle("Launch Another Stage");
		primaryStage.show();
	}
	public static void main(String[] args) {
		launch(args);
	}
}
