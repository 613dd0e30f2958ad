/**
 * Lets JavaFX launch the application class and lets FXML inject its private fields.
 */
module launchAnotherStage {
	requires transitive javafx.graphics;
	requires javafx.fxml;
	requires javafx.controls;
	requires javafx.base;
	exports application to javafx.graphics, javafx.fxml;
	opens application to javafx.fxml; 

}
