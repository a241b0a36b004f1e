/*
 * Creates plugins/PNCP, config.yml and langs/en.yml and de.yml on first run by copying text
 * resources stored next to the PNCP class. It then loads the config into the static ymlcfg and
 * builds PNCP.lang from the file named by "lang". loadConfig ends by calling loadLang, which
 * reloads ymlcfg from disk before Lang is built, because the Lang constructor reads Config.ymlcfg.
 * All state is static and shared.
 */
package net.evtetec.pncp.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.logger.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

	/**
	 * Paths are relative to the server's working directory.
	 */
	private static File cfgdirectory = new File("plugins/", "PNCP");
	private static File langdirectory = new File(cfgdirectory, "langs");
	public static File cfg = new File(cfgdirectory, "config.yml");

	private static File lang_en = new File(langdirectory,"en.yml");
	private static File lang_de = new File(langdirectory,"de.yml");
	
	public static YamlConfiguration ymlcfg;

	public static void loadConfig()
	{
		cfgdirectory = new File("plugins/", "PNCP");
		cfg = new File(cfgdirectory, "config.yml");
		
		if (!cfgdirectory.exists())
		{
			cfgdirectory.mkdir();
			cfgdirectory = new File("plugins/", "PNCP");
		}
		if(!cfg.exists())
		{
			try
			{
				cfg.createNewFile();
				cfg = new File(cfgdirectory, "config.yml");
			}
			catch (IOException e)
			{
				// An IOException without a message disables the plugin and asks for a restart. Any
				// other failure is logged and the resource is still written.
				if ((e.getLocalizedMessage() == null) || (e.getLocalizedMessage().equals("null")) || (e == null))
				{
					Bukkit.getPluginManager().disablePlugin(PNCP.getInstance());
					Logger.log("§cError while reloading Plugin!, do an RESTART instead!");
					return;
				}
				Logger.log("Error while creaing " + cfg.getName() + "! [" + e.getLocalizedMessage() + "]");
			}
			// Fills the new file with the bundled config text, one list element per line.
			writeFileFromArrayList(getTextFromJAR("config"), cfg);
		}else{
			ymlcfg = YamlConfiguration.loadConfiguration(cfg);
			boolean extendedlog = ymlcfg.getBoolean("extendedlog");
			if(extendedlog)
			{
				Logger.log("Loading existing Config.");
			}
		}
		// Covers the branch that just created the file, where nothing has loaded ymlcfg yet on a
		// first run.
		if(ymlcfg == null)
		{
			ymlcfg = YamlConfiguration.loadConfiguration(cfg);
		}
		loadLang();
	}
	public static void save()
	{
		try
		{
			ymlcfg.save(cfg);
		}
		catch (IOException e)
		{
			Logger.log("Error while saving " + cfg.getName() + "! [" + e.getLocalizedMessage() + "]");
		}
	}
	public static void loadLang()
	{
		// Re-reads config.yml, so values set in memory but not yet saved are dropped here.
		ymlcfg = YamlConfiguration.loadConfiguration(cfg);
		boolean extendedlog = ymlcfg.getBoolean("extendedlog");
		if(extendedlog)
		{
			Logger.log("Loading Langs!");
		}
		langdirectory = new File(cfgdirectory, "langs");
		if (!langdirectory.exists())
		{
			langdirectory.mkdir();
			langdirectory = new File(cfgdirectory, "langs");
		}
		if(!lang_en.exists())
		{
			lang_en = new File(langdirectory,"en.yml");
			
			try{
				lang_en.createNewFile();
				lang_en = new File(langdirectory, "en.yml");
			}
			catch (IOException e){
				if ((e.getLocalizedMessage() == null) || (e.getLocalizedMessage().equals("null")) || (e == null)){
					Bukkit.getPluginManager().disablePlugin(PNCP.getInstance());
					Logger.log("§cError while reloading Plugin!, do an RESTART instead!");
					return;
				}
				Logger.log("Error while creaing " + lang_en.getName() + "! [" + e.getLocalizedMessage() + "]");
			}
			writeFileFromArrayList(getTextFromJAR("lang_en"), lang_en);
		}
		if(!lang_de.exists())
		{
			lang_de = new File(langdirectory,"de.yml");
			
			try{
				lang_de.createNewFile();
				lang_de = new File(langdirectory, "de.yml");
			}
			catch (IOException e){
				if ((e.getLocalizedMessage() == null) || (e.getLocalizedMessage().equals("null")) || (e == null))
				{
					Bukkit.getPluginManager().disablePlugin(PNCP.getInstance());
					Logger.log("§cError while reloading Plugin!, do an RESTART instead!");
					return;
				}
				Logger.log("Error while creaing " + lang_de.getName() + "! [" + e.getLocalizedMessage() + "]");
			}
			writeFileFromArrayList(getTextFromJAR("lang_de"), lang_de);
		}
		/*
		 * Loading Language
		 */
			String lang = ymlcfg.getString("lang");
			// A "lang" of "de" selects langs/de.yml. If that file is absent, "lang" is set to "en"
			// in memory (written only by save) and en.yml is used.
			File langfile = new File(langdirectory, lang + ".yml");
			if(langfile.exists())
			{
				PNCP.lang = new Lang(langfile);
			}else{
				Logger.log("§cCould not find Language " + lang + ".yml!");
				ymlcfg.set("lang", "en");
				langfile = new File(langdirectory, "en.yml");
				PNCP.lang = new Lang(langfile);
			}
		
	}

	/**
	 * Overwrites the file. Write errors are logged, not thrown, and an empty list gives an empty
	 * file.
	 */
	private static void writeFileFromArrayList(ArrayList<String> list, File output)
	{
		try
		{
			BufferedWriter bw = new BufferedWriter(new FileWriter(output));

			for (String s : list)
			{
				bw.write(s);
				bw.newLine();
			}
			bw.close();
			Logger.log("Successfully written to " + output.getName() + "!");
		}
		catch (Exception ex)
		{
			Logger.log("Error while writing to " + output.getName() + "! [" + ex.getLocalizedMessage() + "]");
		}
	}

	/**
	 * The name has no leading slash, so it resolves relative to the PNCP class's package. A
	 * missing resource ends in the catch, which logs and returns the empty list.
	 */
	private static ArrayList<String> getTextFromJAR(String filename)
	{
		ArrayList<String> lines = new ArrayList<>();
		try
		{
			InputStream is = PNCP.class.getResourceAsStream(filename + ".yml");
			BufferedReader bw = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = bw.readLine()) != null)
			{
				lines.add(line);
			}
			bw.close();
			Logger.log("Successfully parsed " + filename+ ".yml");
			return lines;
		}
		catch (Exception ex)
		{
			Logger.log("Error while parsing " + filename+ ".yml! [" + ex.getLocalizedMessage() + "]");
		}
		return lines;
	}
}
