/*
 * Loads config.yml and messages.yml through two CustomConfig wrappers and copies each setting the
 * plugin reads into a typed field, which the rest of the code reaches through plain getters. The
 * constructor registers both wrappers and then calls loadConfig, so the getters hold values as
 * soon as the object exists. Each field is a snapshot taken at load time, so edits to the files
 * only show in the getters after reloadConfig has reloaded both files and re-run loadConfig. When
 * a key is missing and no default is set, Bukkit falls back to false, 0, null or an empty list.
 */
package wp.jaina.config;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

import wp.jaina.Main;

public class MainConfigManager {
    /**
     * Wrapper for config.yml, which supplies the chat toggles, firework, command, sound and
     * update-check settings.
     */
    private final CustomConfig configFile;
    /**
     * Wrapper for messages.yml, which supplies the prefix and reply texts, the join and quit
     * formats, the MOTD lines and delay, and every title setting.
     */
    private final CustomConfig messageFile;

    // Chat Messages values

    private Boolean JoinMotdEnabled;
    /**
     * Boolean fields are filled from getBoolean, which returns a primitive, so after loadConfig
     * they are never null and can be unboxed directly, as UpdateChecker does with CheckUpdates.
     */
    private Boolean JoinEnabled;
    private Boolean QuitEnabled;

    /**
     * String fields are null when their key is absent from messages.yml, because getString is
     * called here without a fallback text.
     */
    private String Prefix;
    private String NoPerms;
    private String ArgsNotFound;
    private String Reloaded;
    private String JoinMessages;
    private String QuitMessages;
    /**
     * The MOTD lines come from messages.yml, while their enabled flag, JoinMotdEnabled, comes from
     * config.yml.
     */
    private List<String> JoinMotd;
    private String NotPlayer;

    // Firework values

    private Boolean FireworkEnabled;
    private Boolean FireworkPermEnabled;

    /**
     * Declared as Number but always holds the Integer boxed from getInt; for example a Delay of 20
     * yields Integer 20, and a missing key yields 0.
     */
    private Number FireworkDelay;

    private String FireworkPerm;
    private String CustomFireworkType;
    /**
     * Colour names kept as written in config.yml; an empty list when the key is absent.
     */
    private List<String> CustomFireworkColors;

    private Boolean CustomFireworkFlicker;
    private Boolean CustomFireworkTrail;

    /**
     * Read with getInt, so it is 0 when Firework_Options.Custom.Power is missing.
     */
    private Integer CustomFireworkPower;

    //Command values

    private List<String> CommandsJoin;
    /**
     * Join and quit command lists from config.yml; each is an empty list when its key is absent.
     */
    private List<String> CommandsQuit;

    //Sound values

    private Boolean SoundJoinEnabled;
    private Boolean SoundJoinBroadcast;
    /**
     * The sound name stays a raw string; this class never checks that it names a real sound.
     */
    private String SoundJoinPlay_Sound;
    private String SoundJoinLocation;
    private Boolean SoundJoinPermission;

    private Boolean SoundQuitEnabled;
    private Boolean SoundQuitBroadcast;
    private String SoundQuitPlay_Sound;
    private String SoundQuitLocation;
    private Boolean SoundQuitPermission;

    //Update value

    private Boolean CheckUpdates;

    //Motd values

    private Integer JoinMotdDelay;

    //First Join values

    private String FirstJoin;
    /**
     * The flag is read from config.yml under Chat_Messages.Join_Messages.First_Time, while the
     * matching FirstJoin text comes from messages.yml.
     */
    private Boolean FirstJoinEnabled;

    //Title values

    private Boolean TitleEnabled;
    /**
     * Title timings are read as ints from messages.yml, 0 for a missing key; the Default_Message
     * block fills the Title* fields and the First_Message block fills the FirstJoinTitle* fields.
     */
    private Integer TitleFadein;
    private Integer TitleStay;
    private Integer TitleFadeout;
    private String TitleHeader;
    private String TitleFooter;
    private Integer FirstJoinTitleFadein;
    private Integer FirstJoinTitleStay;
    private Integer FirstJoinTitleFadeout;
    private String FirstJoinTitleHeader;
    private String FirstJoinTitleFooter;
    /**
     * Each title block has its own Broadcast key, read into a separate field.
     */
    private Boolean JoinTitleBroadcast;
    private Boolean FirstJoinTitleBroadcast;

    /**
     * Both wrappers are registered before loadConfig reads them, so the first read happens on
     * registered files and every getter is filled when the constructor returns.
     */
    public MainConfigManager(Main plugin) {
        this.configFile = new CustomConfig("config.yml", null, plugin);
        this.messageFile = new CustomConfig("messages.yml", null, plugin);
        this.configFile.registerConfig();
        this.messageFile.registerConfig();
        this.loadConfig();
    }

    /**
     * Reads every key in one pass and overwrites every field; it does not reload the files, so
     * calling it alone re-reads whatever configuration the wrappers already hold.
     */
    public void loadConfig() {
        // Both FileConfiguration objects are fetched once at the start, so every field in one pass
        // comes from the same loaded state.
        FileConfiguration config = this.configFile.getConfig();
        FileConfiguration messages = this.messageFile.getConfig();

        // Chat Options
        this.JoinMotdEnabled = config.getBoolean("Chat_Messages.Join_Motd.Enabled");
        this.JoinEnabled = config.getBoolean("Chat_Messages.Join_Messages.Enabled");
        this.QuitEnabled = config.getBoolean("Chat_Messages.Quit_Messages.Enabled");
        this.FirstJoinEnabled = config.getBoolean("Chat_Messages.Join_Messages.First_Time");

        // Firework Options
        this.FireworkEnabled = config.getBoolean("Firework_Options.Enabled");
        // getInt gives 0 for a value that is not a number, such as a quoted "20", not just for a
        // missing key.
        this.FireworkDelay = config.getInt("Firework_Options.Delay");
        this.FireworkPermEnabled = config.getBoolean("Firework_Options.Permission.Enabled");
        this.FireworkPerm = config.getString("Firework_Options.Permission.Name");
        this.CustomFireworkType = config.getString("Firework_Options.Custom.Type");
        this.CustomFireworkColors = config.getStringList("Firework_Options.Custom.Colors");
        this.CustomFireworkFlicker = config.getBoolean("Firework_Options.Custom.Flicker");
        this.CustomFireworkTrail = config.getBoolean("Firework_Options.Custom.Trail");
        this.CustomFireworkPower = config.getInt("Firework_Options.Custom.Power");

        // Command Options
        this.CommandsJoin = config.getStringList("Commands.Join");
        this.CommandsQuit = config.getStringList("Commands.Quit");

        // Sound Options
        this.SoundJoinEnabled = config.getBoolean("Sound.Join.Enabled");
        this.SoundJoinBroadcast = config.getBoolean("Sound.Join.Broadcast");
        this.SoundJoinPlay_Sound = config.getString("Sound.Join.Play_Sound");
        this.SoundJoinLocation = config.getString("Sound.Join.Location");
        this.SoundJoinPermission = config.getBoolean("Sound.Join.Permission");
        this.SoundQuitEnabled = config.getBoolean("Sound.Quit.Enabled");
        this.SoundQuitBroadcast = config.getBoolean("Sound.Quit.Broadcast");
        this.SoundQuitPlay_Sound = config.getString("Sound.Quit.Play_Sound");
        this.SoundQuitLocation = config.getString("Sound.Quit.Location");
        this.SoundQuitPermission = config.getBoolean("Sound.Quit.Permission");

        // Check for updates
        this.CheckUpdates = config.getBoolean("Update-Checker");

        // Messages Options
        this.Prefix = messages.getString("Messages.Prefix");
        // Like Prefix above, all values from here on come from messages.yml, not config.yml.
        this.NoPerms = messages.getString("Messages.No_Permission");
        this.ArgsNotFound = messages.getString("Messages.Args_Not_Found");
        this.Reloaded = messages.getString("Messages.Reloaded");
        this.NotPlayer = messages.getString("Messages.Not_Player");
        this.JoinMessages = messages.getString("Global_Message.Join_Format");
        this.QuitMessages = messages.getString("Global_Message.Leave_Format");
        this.JoinMotd = messages.getStringList("Private_Messages.Join_Motd");
        // The MOTD delay sits in messages.yml next to the MOTD lines, not in config.yml.
        this.JoinMotdDelay = messages.getInt("Private_Messages.Delay");
        this.FirstJoin = messages.getString("Global_Message.First_Join");

        //Title Options
        this.TitleEnabled = messages.getBoolean("Title_Messages.Enabled");
        // Title_Messages.Enabled, just above, is also read from messages.yml, so titles are
        // switched on or off in that file rather than in config.yml.
        this.TitleFadein = messages.getInt("Title_Messages.Default_Message.Fade_In");
        this.TitleStay = messages.getInt("Title_Messages.Default_Message.Stay");
        this.TitleFadeout = messages.getInt("Title_Messages.Default_Message.Fade_Out");
        this.TitleHeader = messages.getString("Title_Messages.Default_Message.Title");
        this.TitleFooter = messages.getString("Title_Messages.Default_Message.Subtitle");
        this.FirstJoinTitleFadein = messages.getInt("Title_Messages.First_Message.Fade_In");
        this.FirstJoinTitleStay = messages.getInt("Title_Messages.First_Message.Stay");
        this.FirstJoinTitleFadeout = messages.getInt("Title_Messages.First_Message.Fade_Out");
        this.FirstJoinTitleHeader = messages.getString("Title_Messages.First_Message.Title");
        this.FirstJoinTitleFooter = messages.getString("Title_Messages.First_Message.Subtitle");
        this.JoinTitleBroadcast = messages.getBoolean("Title_Messages.Default_Message.Broadcast");
        this.FirstJoinTitleBroadcast = messages.getBoolean("Title_Messages.First_Message.Broadcast");
    }

    /**
     * Reloads both files first and then re-reads the fields; without the loadConfig call every
     * getter would keep returning the values from before the reload.
     */
    public void reloadConfig() {
        this.configFile.reloadConfig();
        this.messageFile.reloadConfig();
        this.loadConfig();
    }

    //Getters

    public Boolean getJoinMotdEnabled() {
        return JoinMotdEnabled;
    }

    public Boolean getJoinEnabled() {
        return JoinEnabled;
    }

    public Boolean getQuitEnabled() {
        return QuitEnabled;
    }

    /**
     * Returned as read, with no colour translation; UpdateChecker passes it through
     * MessageUtils.getColoredMessage itself.
     */
    public String getPrefix() {
        return Prefix;
    }

    public String getNoPerms() {
        return NoPerms;
    }

    public String getArgsNotFound() {
        return ArgsNotFound;
    }

    public String getReloaded() {
        return Reloaded;
    }

    public String getJoinMessages() {
        return JoinMessages;
    }

    public String getQuitMessages() {
        return QuitMessages;
    }

    /**
     * Returns the list held in the field, which is empty when the key is absent.
     */
    public List<String> getJoinMotd() {
        return JoinMotd;
    }

    public String getNotPlayer() {
        return NotPlayer;
    }

    public Boolean getFireworkEnabled() {
        return FireworkEnabled;
    }

    /**
     * Typed as Number, though the value is always an Integer from getInt, so intValue() or
     * longValue() give the configured number unchanged.
     */
    public Number getFireworkDelay() {
        return FireworkDelay;
    }

    public Boolean getFireworkPermEnabled() {
        return FireworkPermEnabled;
    }

    public String getFireworkPerm() {
        return FireworkPerm;
    }

    public String getCustomFireworkType() {
        return CustomFireworkType;
    }

    public List<String> getCustomFireworkColors() {
        return CustomFireworkColors;
    }

    public Boolean getCustomFireworkFlicker() {
        return CustomFireworkFlicker;
    }

    public Boolean getCustomFireworkTrail() {
        return CustomFireworkTrail;
    }

    public Integer getCustomFireworkPower() {
        return CustomFireworkPower;
    }

    public List<String> getCommandsJoin() {
        return CommandsJoin;
    }

    public List<String> getCommandsQuit() {
        return CommandsQuit;
    }

    public Boolean getSoundJoinEnabled() {
        return SoundJoinEnabled;
    }

    public Boolean getSoundJoinBroadcast() {
        return SoundJoinBroadcast;
    }

    public String getSoundJoinPlay_Sound() {
        return SoundJoinPlay_Sound;
    }

    public String getSoundJoinLocation() {
        return SoundJoinLocation;
    }

    public Boolean getSoundJoinPermission() {
        return SoundJoinPermission;
    }

    public Boolean getSoundQuitEnabled() {
        return SoundQuitEnabled;
    }

    public Boolean getSoundQuitBroadcast() {
        return SoundQuitBroadcast;
    }

    public String getSoundQuitPlay_Sound() {
        return SoundQuitPlay_Sound;
    }

    public String getSoundQuitLocation() {
        return SoundQuitLocation;
    }

    public Boolean getSoundQuitPermission() {
        return SoundQuitPermission;
    }

    /**
     * Never null after construction, so UpdateChecker negates it directly; false when
     * Update-Checker is missing from config.yml.
     */
    public Boolean getCheckUpdates() {
        return CheckUpdates;
    }

    /**
     * The delay as written in messages.yml, or 0 if it is absent.
     */
    public Integer getJoinMotdDelay() {
        return JoinMotdDelay;
    }

    public String getFirstJoin() {
        return FirstJoin;
    }

    public Boolean getFirstJoinEnabled() {
        return FirstJoinEnabled;
    }

    public Boolean getTitleEnabled() {
        return TitleEnabled;
    }

    /**
     * Default title timings; all three are 0 when their keys are missing.
     */
    public Integer getTitleFadein() {
        return TitleFadein;
    }

    public Integer getTitleStay() {
        return TitleStay;
    }

    public Integer getTitleFadeout() {
        return TitleFadeout;
    }

    public String getTitleHeader() {
        return TitleHeader;
    }

    public String getTitleFooter() {
        return TitleFooter;
    }

    /**
     * First-join title timings, taken from the First_Message block.
     */
    public Integer getFirstJoinTitleFadein() {
        return FirstJoinTitleFadein;
    }

    public Integer getFirstJoinTitleStay() {
        return FirstJoinTitleStay;
    }

    public Integer getFirstJoinTitleFadeout() {
        return FirstJoinTitleFadeout;
    }

    public String getFirstJoinTitleHeader() {
        return FirstJoinTitleHeader;
    }

    public String getFirstJoinTitleFooter() {
        return FirstJoinTitleFooter;
    }

    /**
     * The broadcast flags are false when absent, since getBoolean falls back to false.
     */
    public Boolean getJoinTitleBroadcast() {
        return JoinTitleBroadcast;
    }

    public Boolean getFirstJoinTitleBroadcast() {
        return FirstJoinTitleBroadcast;
    }

}
