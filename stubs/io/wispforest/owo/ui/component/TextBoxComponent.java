// Stand-in for owo-lib's TextBoxComponent, with the text field's setText and getText.
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;

public class TextBoxComponent implements Component {
    private String text = "";

    public void method_1852(String text) { this.text = text; }
    public String method_1882() { return text; }

    @Override
    public String toString() { return "text box [" + text + "]"; }
}
