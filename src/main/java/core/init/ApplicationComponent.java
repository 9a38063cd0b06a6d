package core.init;

/** A part of the application that the Application registers when the main process starts. */
public interface ApplicationComponent {
}
