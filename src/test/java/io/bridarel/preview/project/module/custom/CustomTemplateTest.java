package io.bridarel.preview.project.module.custom;

import io.bridarel.AppTestCase;
import io.bridarel.preview.project.ProjectActivity;

import org.junit.Test;

/**
 * A custom module (type 19) names its code by its base name; "CustomTemplate" is the template.
 */
public class CustomTemplateTest extends AppTestCase {

    @Test
    public void theTemplateModuleShowsItsScreen() {
        // The template module is opened through the project screen with its type number, like any
        // other module.
        ProjectActivity activity = openProject(19);
        // Passes once the template's greeting is among the activity's visible texts.
        idleUntil(() -> visibleTexts(activity).contains("Hello World!"));
    }
}
