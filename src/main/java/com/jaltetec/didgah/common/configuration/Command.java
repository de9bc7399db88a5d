package com.jaltetec.didgah.common.configuration;

import java.io.Serializable;

/**
 * The command a file viewer was opened for; its name tells which action the viewer serves.
 */
public class Command implements Serializable {

    public String commandName;

    public String getCommandName() {
        return commandName;
    }
}
