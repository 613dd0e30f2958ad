/*
 * Builds a window whose layout comes from an FXML file and which numbers itself from a static
 * counter shared by every window in the process. Each window may open one child window of the same
 * kind, shifted down and right by its number. Closing a window closes its chain of children and
 * resets the shared count to the windows opened before it.
 */
package application;

import java.io.IOException;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class LaunchAnotherStageMainVBox extends VBox {
	@FXML
	private Label labelMe;
	@FXML
	private Label labelTotal;
	@FXML
	private Button buttonLaunch;
	
	private Stage stage = null;
	
	private LaunchAnotherStage anotherStage = null;

	
	/**
	 * Static, so all instances share this one count, and each window's listener shows every new
	 * value.
	 */
	public static IntegerProperty total = new SimpleIntegerProperty(0);
	
	public IntegerProperty totalProperty() { return total; }
    public int getTotal() { return total.get(); }
    public void setTotal(int i) { total.set(i); }    
    
    /**
     * This window's position in the chain, fixed when it is built.
     */
    private int me = 0;
	
	@FXML
	void initialize() {
		total.addListener(new ChangeListener<Number>() {
		      @Override 
		      public void changed(ObservableValue<? extends Number> ov, 
		          Number oldValue, Number newValue) {
		        labelTotal.setText(String.valueOf(newValue.intValue()));
		      }
		    });
		// initialize runs during load(), so each new window takes the next number: the first
		// window gets 1 and the one it launches gets 2.
		total.set(total.get() + 1);
		me = total.get();
		labelTotal.setText(String.valueOf(total.get()));
		labelMe.setText(String.valueOf(me));
		stage.showingProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) {
				if(oldValue && !newValue) {
					// closing this window also closes the window it launched, so the count drops to the windows before it
					if(anotherStage != null) anotherStage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
					// Example: with windows 1 to 3 open, closing window 2 first closes window 3,
					// which sets total to 2, and then this line sets it to 1.
					total.set(me -1);
				}
			}
		});		
		buttonLaunch.setOnAction(new EventHandler<ActionEvent>() {
			@Override 
			public void handle(ActionEvent event) {
				// The button stays disabled until the child closes, so each window has at most one
				// child.
				buttonLaunch.setDisable(true);
				anotherStage = new LaunchAnotherStage();
				// The new window's initialize has already raised total to its own number, so
				// window 2 moves 120 pixels right and down, and window 3 moves 240.
				anotherStage.setX(anotherStage.getX() + 120 * (total.get()-1));
				anotherStage.setY(anotherStage.getY() + 120 * (total.get()-1));
				anotherStage.showingProperty().addListener(new ChangeListener<Boolean>() {
					@Override
					public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) {
						if(oldValue && !newValue) {
							// Clearing the reference stops a later close of this window from
							// firing at a child that is already closed.
							anotherStage = null;
							buttonLaunch.setDisable(false);
						}
					}
				});
			}
		});		
	}
	
	public LaunchAnotherStageMainVBox(Stage stage) {
		// This must be set before load(), because initialize reads stage to watch its showing
		// state.
		this.stage = stage;
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("LaunchAnotherStageMainVBox.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}
	
	public class LaunchAnotherStage extends Stage {
	    public LaunchAnotherStage() {
	        try {
	            // Each child builds its own root, so it can launch a child of its own.
	            LaunchAnotherStageMainVBox root = new LaunchAnotherStageMainVBox(this);
	            Scene scene = new Scene(root, 290, 100);
	            setScene(scene);
	            setTitle("Launch Another Stage");
	            show();
	        }catch(Exception e) {
	            e.printStackTrace();  
	        }
	        
	    }
	}
}
