package com.branovik.base.template.impl;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.springframework.stereotype.Component;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

/**
 * Stand-in for the platform's template engine: renders a FreeMarker template given as text (for
 * example a message template's subject or plain text) with a model (a map or a bean).
 */
@Component
public class FreeMarkerEngine {

    private final Configuration configuration;

    public FreeMarkerEngine() {
        configuration = new Configuration(Configuration.VERSION_2_3_32);
        configuration.setDefaultEncoding("UTF-8");
    }

    /**
     * A variable the template uses but the model lacks is an error (FreeMarker's default).
     */
    public String parseByTemplate(String templateSource, Object model) throws IOException, TemplateException {
        Template template = new Template("template", new StringReader(templateSource), configuration);
        StringWriter writer = new StringWriter();
        template.process(model, writer);
        return writer.toString();
    }
}
