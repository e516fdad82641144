/*
 * Holds the render settings (iteration limit, bailout, a four-component point with a speed for
 * each component, rotation flags and speeds, ambient colour, pixel sizes and a colour scheme)
 * together with a 256-entry colour list. It saves them as a properties file ending in ".dat" and a
 * colour map ending in ".map" that has one "r g b" line per entry. The object is itself the
 * Properties table: loadSet reads the .dat file into it and parses each key into a field, while
 * saveConfig copies the fields back as strings before save writes the table and the colour map. A
 * failed load falls back to loadDefaults, which also replaces the view and formula objects and
 * rebuilds the colours. The view must exist before loading or saving, since both call into it, and
 * the constructor sets it up by loading defaults first.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.Properties;
import java.util.StringTokenizer;

public class Parameters extends Properties implements Serializable
{
	/**
	 * Created anew by every loadDefaults call; loadSet calls its loadValues, saveConfig calls its
	 * save, and the size getters read through it, so it must be set before any of those run.
	 */
	public ViewCube view;

	/**
	 * Base path used by save(), without ".dat"; loadSet sets it from the file's szFilename key, so
	 * a later save() writes where that key points rather than to the file that was loaded.
	 */
	private String szFilename;
	private String szFileType;
	private String szColourFile;

	private double dReal;
	private double dI;
	private double dJ;
	private double dK;

	private int nType;
	private double dRotateXSpeed;
	private double dRotateYSpeed;
	private double dRotateZSpeed;
	private double dRealSpeed;
	private double dISpeed;
	private double dJSpeed;
	private double dKSpeed;

	private int nAmbR;
	private int nAmbG;
	private int nAmbB;

	private int nMinPix;
	private int nMaxPix;

	private int nColourSpan; 

	private int nMaxIterations;
	private int nBailout;
	private int nColourScheme;

	private boolean bApplet;
	private boolean bJulia;
	private boolean bQuaternion;
	private boolean b3D;
	private boolean bColorsFor3D;
	private boolean bRotateX;
	private boolean bRotateY;
	private boolean bRotateZ;
	private boolean bMorph;
	private boolean bWinSnap;

	private Formulas formula;

	/**
	 * Holds 256 entries once built; createColours fills all of them, while loadColours fills only
	 * as many as the map has lines.
	 */
	public Color[] list;	

	/**
	 * Loading defaults here builds the view, the formula and the colour list, so loadSet and save
	 * can be called afterwards.
	 */
	public Parameters()
	{
		System.out.println("going straight to applet mode"); 

		loadDefaults();
	}

	/**
	 * Returns true only when every expected key parses. A missing key hands null to the parsers,
	 * which throw, and any exception resets all fields through loadDefaults and returns false.
	 */
	public boolean loadSet(String SourceName, String szDatFilename)
	{
		try
		{
			// SourceName is prefixed as is, so it must end with a separator; any ".bmp", ".jpg",
			// ".dat" or ".map" ending is replaced by ".dat". Backslashes name this system's separator.
			SourceName = SourceName.replace('\\', File.separatorChar);
			FileInputStream prmfile = new FileInputStream(SourceName + deleteExtension(szDatFilename) + ".dat");	
			try
			{
				// load merges into the existing table, so keys from an earlier file that this one
				// lacks stay present.
				load(prmfile); 
			}
			finally
			{
				prmfile.close(); 
			}
			// The formula is rebuilt on this object before the fields below are refreshed from the
			// table.
			formula = new Formulas( this );
			szFilename = getProperty("szFilename"); 	  
			nType = Integer.parseInt( getProperty("nType") ); 

			nBailout = Integer.parseInt( getProperty("nBailout") ); 
			nMaxIterations = Integer.parseInt( getProperty("nMaxIterations") ); 
			// Any integer but 1 gives false; a value that is not an integer throws and sends the
			// whole load to the defaults.
			if ( Integer.parseInt( getProperty("bQuaternion") ) == 1 ) bQuaternion = true; else bQuaternion = false;
			if ( Integer.parseInt( getProperty("b3D") ) == 1 ) b3D = true; else b3D = false;
			if ( Integer.parseInt( getProperty("bColorsFor3D") ) == 1 ) bColorsFor3D = true; else bColorsFor3D = false;
			if ( Integer.parseInt( getProperty("bWinSnap") ) == 1 ) bWinSnap = true; else bWinSnap = false;		
			if ( Integer.parseInt( getProperty("bJulia") ) == 1 ) bJulia = true; else bJulia = false;
			if ( Integer.parseInt( getProperty("bApplet") ) == 1 ) bApplet = true; else bApplet = false; 

			dReal = new Double(getProperty("dReal")).doubleValue();
			dI = new Double(getProperty("dI")).doubleValue();
			dJ = new Double(getProperty("dJ")).doubleValue(); 
			dK = new Double(getProperty("dK")).doubleValue();
			if  (Integer.parseInt( getProperty("bColorsFor3D") ) == 1 ) bColorsFor3D = true; else bColorsFor3D = false;
			nColourScheme = Integer.parseInt( getProperty("nColourScheme") );

			nAmbR = Integer.parseInt( getProperty("nAmbR") );
			nAmbG = Integer.parseInt( getProperty("nAmbG") );
			nAmbB = Integer.parseInt( getProperty("nAmbB") );
      
			nMinPix = Integer.parseInt( getProperty("nMinPix") );
			nMaxPix = Integer.parseInt( getProperty("nMaxPix") );

			nColourSpan = Integer.parseInt( getProperty("nColourSpan") ); 

			if ( Integer.parseInt( getProperty("bMorph") ) == 1 ) bMorph = true; else bMorph = false;		
			if ( Integer.parseInt( getProperty("bRotateX") ) == 1 ) bRotateX = true; else bRotateX = false;		
			if ( Integer.parseInt( getProperty("bRotateY") ) == 1 ) bRotateY = true; else bRotateY = false;		
			if ( Integer.parseInt( getProperty("bRotateZ") ) == 1 ) bRotateZ = true; else bRotateZ = false;		

			dRotateXSpeed = new Double(getProperty("dRotateXSpeed")).doubleValue(); 
			dRotateYSpeed = new Double(getProperty("dRotateYSpeed")).doubleValue(); 
			dRotateZSpeed = new Double(getProperty("dRotateZSpeed")).doubleValue(); 
			dRealSpeed = new Double(getProperty("dRealSpeed")).doubleValue();
			dISpeed = new Double(getProperty("dISpeed")).doubleValue(); 
			dJSpeed = new Double(getProperty("dJSpeed")).doubleValue(); 
			dKSpeed = new Double(getProperty("dKSpeed")).doubleValue();

			// Scheme 2 loads the colour map named after the data file: "maps/" plus "fire.dat"
			// loads "maps/fire.map". Other schemes keep the current list.
			if ( getColourScheme() == 2 ) {
				setColourFile(SourceName + szDatFilename);
			}

			// Runs after all fields are set; an exception here also ends in loadDefaults.
			view.loadValues();

			System.out.println( "loaded all param values" );
			System.gc();
			return true;
		}
		catch (Exception ex)	
		{
			System.out.println( "Cannot open "+szDatFilename +", using default values "+ex);
			// Fields, view, formula and colour list are reset, but keys already merged into the
			// table by load remain in it.
			loadDefaults();
			return false; 
		}
	}

	/**
	 * Replaces the view and formula with new objects on each call, so references taken earlier
	 * keep pointing at the old ones. The colours are built last because createColours reads
	 * nMaxIterations.
	 */
	private void loadDefaults()
	{
		nMaxPix = 32;
		nMinPix = 1;
		nBailout = 16;
		nMaxIterations = 333;
		nType = 0;  
		dReal = -1.5372546521691257;
		dI = -1.1379664119105264;
		dJ = 0;
		dK = 0;

		szFileType = ".jpg";
		szFilename = "default";
		b3D = false;
		bQuaternion = false;		
		bJulia = false;		
		bApplet = true;
		bWinSnap = true;		

		formula = new Formulas(this); 

		dRealSpeed = 0;
		dISpeed = 0;
		dKSpeed = 0;
		dJSpeed = 0; 
		dRotateYSpeed = 0;
		dRotateZSpeed = 0;
		dRotateXSpeed = 0;
		bRotateX = false;
		bRotateY = false;
		bRotateZ = false;
		bMorph = false;
		bColorsFor3D = false;
		nColourSpan = 1;
		nColourScheme = 2;
		szColourFile = "default";
		nAmbR = 0;
		nAmbG = 1;
		nAmbB = 70;
		view = new ViewCube(this);

		// With nMaxIterations at 333, no index from 0 to 255 matches it, so no entry comes out
		// black.
		createColours();

	}


	/**
	 * Copies every field into the table as text, booleans as "1" or "0" and doubles by string
	 * concatenation, which new Double in loadSet reads back as the same value. It must run before
	 * the table is written, and it ends by calling view.save().
	 */
	public void saveConfig()
	{
		put("szFilename", szFilename + "" );
		put("nType", nType +"" );		
		put("nMaxIterations", nMaxIterations +"" );
		put("nBailout", nBailout +"" );
		put("szFileType", szFileType ); 	  
		put("nMaxPix", nMaxPix+"");
		put("nMinPix", nMinPix+"");

		put("dReal", dReal + "" );
		put("dI", dI + "" );
		put("dJ", dJ + "" );
		put("dK", dK + "" );
		   
		if ( bApplet == true ) put("bApplet", "1"); else put("bApplet", "0");  
		if ( bJulia == true ) put("bJulia", "1"); else put("bJulia", "0");  
		if ( bWinSnap == true ) put("bWinSnap", "1"); else put("bWinSnap", "0");
		if ( bQuaternion == true ) put("bQuaternion", "1"); else put("bQuaternion", "0");
		if ( b3D == true ) put("b3D", "1"); else put("b3D", "0");   

		put("nAmbR", nAmbR+"");
		put("nAmbG", nAmbG+"");
		put("nAmbB", nAmbB+"");
		put("nColourScheme", nColourScheme +"");
		put("nColourSpan", nColourSpan+"" );

		put("szColourFile", szColourFile + "");

		if ( bColorsFor3D == true ) put("bColorsFor3D", "1"); else put("bColorsFor3D", "0"); 				

		put("dRotateXSpeed", dRotateXSpeed + ""); 
		put("dRotateYSpeed", dRotateYSpeed + "" );
		put("dRotateZSpeed", dRotateZSpeed + "" ); 
		put("dRealSpeed", dRealSpeed + ""); 
		put("dISpeed", dISpeed + ""); 
		put("dJSpeed", dJSpeed + ""); 
		put("dKSpeed", dKSpeed + ""); 
		if ( bRotateX == true ) put("bRotateX", "1"); else put("bRotateX", "0");
		if ( bRotateY == true ) put("bRotateY", "1"); else put("bRotateY", "0");
		if ( bRotateZ == true ) put("bRotateZ", "1"); else put("bRotateZ", "0");
		if ( bMorph == true ) put("bMorph", "1"); else put("bMorph", "0");

		view.save();
	}
	
	public String getColourFile() 
	{
		return szColourFile;
	}

	/**
	 * Strips a known extension and loads "<name>.map" into the colour list; a missing file leaves
	 * the list as it was.
	 */
	public void setColourFile(String szFilename) 
	{
		szColourFile = deleteExtension(szFilename);	
		loadColours( szColourFile + ".map");

	}

	public String getFilename() 
	{ 
		return szFilename; 
	}

	public void setFilename(String szFilename) 
	{ 
		this.szFilename = szFilename; 
	}
	
	public String getFileType() 
	{ 
		return szFileType; 
	} 

	public void setFileType(String szFileType) 
	{ 
		this.szFileType = szFileType; 
	} 

	public Formulas getFormula() 
	{ 
		return formula;  
	}

	public double getReal() 
	{ 
		return dReal; 
	}

	public double getI() 
	{ 
		return dI; 
	}

	public double getJ() 
	{ 
		return dJ; 
	} 

	public double getK() 
	{ 
		return dK; 
	} 

	public void setReal(double dReal) 
	{
		this.dReal = dReal; 
	} 

	public void setI(double dI) 
	{
		this.dI = dI; 
	} 

	public void setJ(double dJ) 
	{
		this.dJ = dJ; 
	} 

	public void setK(double dK) 
	{
		this.dK = dK; 
	} 

	public double getRotateXSpeed() 
	{ 
		return dRotateXSpeed; 
	}  

	public double getRotateYSpeed() 
	{ 
		return dRotateYSpeed; 
	}  

	public double getRotateZSpeed() 
	{ 
		return dRotateZSpeed; 
	}

	public void setRotateXSpeed(double dRotateXSpeed) 
	{  	
		this.dRotateXSpeed = dRotateXSpeed;
	}    

	public void setRotateYSpeed(double dRotateYSpeed) 
	{  	
		this.dRotateYSpeed = dRotateYSpeed;
	}    

	public void setRotateZSpeed(double dRotateZSpeed) 
	{ 
		this.dRotateZSpeed = dRotateZSpeed;
	}
	
	public int getType() 
	{ 
		return nType; 
	}

	public void setType(int nType) 
	{
		this.nType = nType; 
	}

	public double getRealSpeed() 
	{
		return dRealSpeed;
	}

	public void setRealSpeed(double dRealSpeed)
	{  	
		this.dRealSpeed = dRealSpeed;
	}    

	public double getISpeed() 
	{
		return dISpeed;
	}

	public void setISpeed(double dISpeed)
	{  	
		this.dISpeed = dISpeed;
	}    

	public double getJSpeed() 
	{
		return dJSpeed;
	}

	public void setJSpeed(double dJSpeed)
	{  	
		this.dJSpeed = dJSpeed;
	}   

	public double getKSpeed() 
	{
		return dKSpeed;
	}

	public void setKSpeed(double dKSpeed)
	{  	
		this.dKSpeed = dKSpeed;
	}    

	/**
	 * The three sizes come from the view, not from this table.
	 */
	public int getWidth() 
	{ 
		return view.getWidth(); 
	}     

	public int getDepth() 
	{ 
		return view.getDepth(); 
	}   

	public int getHeight() 
	{ 
		return view.getHeight();
	} 

	public void setMaxIterations(int nMaxIterations)
	{  	
		this.nMaxIterations = nMaxIterations;
	}    

	public int getMaxIterations() 
	{   
		return nMaxIterations; 
	} 


	public void setBailout(int nBailout)
	{  	
		this.nBailout = nBailout;
	}    

	public int getBailout() 
	{   
		return nBailout; 
	} 



	public int getAmbientRed()   
	{ 
		return nAmbR; 
	}

	public int getAmbientBlue()  
	{ 
		return nAmbB; 
	}    

	public int getAmbientGreen() 
	{ 
		return nAmbG; 
	} 
		
	public void setAmbientBlue(int nAmbB) 
	{
		this.nAmbB = nAmbB; 
	} 

	public void setAmbientGreen(int nAmbG) 
	{
		this.nAmbG = nAmbG; 
	} 

	public void setAmbientRed(int nAmbR) 
	{
		this.nAmbR = nAmbR; 
	} 

	public void setColourScheme(int nColourScheme) 
	{
		this.nColourScheme = nColourScheme; 
	} 

	public int getColourScheme() 
	{ 
		return nColourScheme; 
	}

	public void setApplet( boolean bApplet ) 
	{
		this.bApplet = bApplet; 
	}

	public boolean getApplet() 
	{ 
		return bApplet; 			
	}

	public void setJulia( boolean bJulia ) 
	{
		this.bJulia = bJulia; 
	}

	public boolean getJulia() 
	{ 
		return bJulia; 			
	}	
	
	public void setRotateX( boolean bRotateX ) 
	{
		this.bRotateX = bRotateX; 
	}

	public boolean getRotateX() 
	{ 
		return bRotateX; 			
	}	


	public void setRotateY( boolean bRotateY ) 
	{
		this.bRotateY = bRotateY; 
	}

	public boolean getRotateY() 
	{ 
		return bRotateY; 			
	}	

	public void setRotateZ( boolean bRotateZ ) 
	{
		this.bRotateZ = bRotateZ; 
	}

	public boolean getRotateZ() 
	{ 
		return bRotateZ; 			
	}	


	public void setMorph( boolean bMorph ) 
	{
		this.bMorph = bMorph; 
	}

	public boolean getMorph() 
	{ 
		return bMorph; 			
	}
	
	public void setQuaternion( boolean bQuaternion ) 
	{
		this.bQuaternion = bQuaternion; 
	}

	public boolean getQuaternion() 
	{ 
		return bQuaternion; 			
	}		

	public void set3D( boolean b3D ) 
	{
		this.b3D = b3D; 
	}

	public boolean get3D()
	{ 
		return b3D;
	}		
	public void setColorsFor3D( boolean bColorsFor3D ) 
	{
		this.bColorsFor3D = bColorsFor3D; 
	}

	public boolean getColorsFor3D() 
	{ 
		return bColorsFor3D; 			
	}		

	public void setMinPixSize( int nMinPix ) 
	{
		this.nMinPix = nMinPix; 			
	}

	public int getMinPixSize() 
	{ 
		return nMinPix;		
	}

	public void setMaxPixSize( int nMaxPix ) 
	{
		this.nMaxPix = nMaxPix; 			
	}

	public int getMaxPixSize() 
	{ 
		return nMaxPix;		
	}

	public void setColourSpan( int nColourSpan ) 
	{
		this.nColourSpan = nColourSpan; 			
	}

	public int getColourSpan() 
	{ 
		return nColourSpan;		
	}

	public boolean getWinSnap() 
	{ 
		return bWinSnap; 
	}     

	public void setSnapToWindow( boolean bWinSnap ) 
	{ 
		this.bWinSnap = bWinSnap; 
	}


	 

	/**
	 * Writes the stored filename plus ".dat", then the colour map beside it. Returns false when
	 * any step throws, and otherwise whatever saveColours returns.
	 */
	public boolean save() 
	{
		saveConfig(); 
		String sname = getFilename();
		if (sname != null ) setFilename(sname);
		  
		File f = new File( sname + ".dat" );        
		try
		{	
			// delete reports a missing file by returning false rather than by throwing.
			f.delete();    
			FileOutputStream prmfilelink = new FileOutputStream(getFilename()+".dat");
			try
			{
				// Properties.save writes the table in properties format with the comment as a
				// header line and does not throw IOException.
				save(prmfilelink, "All parameters for " + getFilename()); 
			}
			finally
			{
				prmfilelink.close();
			}
			// For the filename "fire", deleteExtension leaves it unchanged and the map goes to
			// "fire.map". A name under four characters makes deleteExtension throw, and the catch
			// below turns that into false.
			return saveColours(getFilename());
		}
		catch (Exception ex)	
		{
			System.out.println( "Cannot save "+getFilename() +", using default values "+ex);
			return false;
		}
	}



	/**
	 * Same as save(), but a non-null name replaces the stored filename first, so the file and
	 * later saves use it.
	 */
	public boolean save(String szFileName) 
	{
		if (szFileName != null ) szFileName = szFileName.replace('\\', File.separatorChar);
		if (szFileName != null ) setFilename(szFileName);
		// saveConfig runs after the new name is stored, so the szFilename key records that name.
		saveConfig(); 
		  
		File f = new File( szFileName + ".dat" );        
		try
		{	
			f.delete();    
			FileOutputStream prmfilelink = new FileOutputStream(getFilename()+".dat");
			try
			{
				save(prmfilelink, "All parameters for " + getFilename()); 
			}
			finally
			{
				prmfilelink.close();
			}
			return saveColours(getFilename());
		}
		catch (Exception ex)	
		{
			System.out.println( "Cannot save "+getFilename() +", using default values "+ex);
			return false;
		}
	}


	private String correctFileName(String inString)
	{
		int i = 0;
		int newi = 0;
		String outString = "";
		String Char1 = "";
		String sample = "";
		int length = inString.length();

		while ( i < length)                         //go through the whole string
		{
			Char1 = inString.substring(i, i+1);     //check for a single backslash
			if (Char1.compareTo("\\")==0 && inString.substring(i+1, i+2).compareTo("\\") != 0)
			{
				sample = inString.substring(newi, i);  // substring from previous
				outString = outString + sample + "\\"; //add a slash on the end
				newi = i;                               //next start index
			}
			i++;                                          //increment for loop
		};
		sample = inString.substring(newi, length);
		outString = outString + sample;
		return (outString);
	}

	/**
	 * A missing key gives null with no message; the message is printed only when getProperty
	 * throws, as it does for a null key.
	 */
	public String get(String what) 
	{ 
	
		try{ 
			return getProperty(what); 
		} 
	
		catch(Exception ex) 
		{ 
			System.out.println("Can't find " + what + " using default");
			return null; 
		} 
	}

	/**
	 * Reads one "r g b" line per entry; more than 256 lines overflows the array and throws, which
	 * neither catch handles, though the file is closed. Unread entries stay null, and a missing
	 * file keeps the colours there were.
	 */
	private void loadColours(String FileName)
	{	
		int x;
		x = 0;

		try 
		{
      		FileInputStream mapFile = new FileInputStream(FileName);
	  		BufferedReader mapBuff = new BufferedReader(new InputStreamReader(mapFile));
			list = new Color[256];
	
			try
			{
				String Line = mapBuff.readLine();
	       		while (Line != null)
     		  	{
        		 	// A malformed line throws an unchecked exception from convertToColour that the
        		 	// IOException catch does not handle; when reached from loadSet it ends in the
        		 	// defaults.
        		 	list[x] = convertToColour(Line);
           			x++; 
           			Line = mapBuff.readLine();
        		}
			}
			catch (IOException io)
			{
				// A read error stops the loop and keeps the entries read so far.
				System.out.println("looks like thers no more lines");
			}
			finally
			{
        		try
        		{
        			mapFile.close();
        		}
        		catch (IOException e)
				{
					System.out.println("Problem closing colour file, exiting");
					// A failure to close the map file ends the whole process with status 1.
					System.exit(1);
				}
			}
    	}
		catch (FileNotFoundException FNFE)
     	{
        	System.out.println("Sorry, the colour map file was not found: " + FileName);
      	}
	}

	/**
	 * Each channel is a base plus the index, wrapped to 0..255 because + binds tighter than &,
	 * giving (60+x)&0xff. Example: index 200 gives red 260&255 = 4, green 270&255 = 14, blue
	 * 400&255 = 144. The entry whose index equals nMaxIterations is black, which can happen only
	 * when that limit is below 256.
	 */
	public void createColours()
	{
		int x = 0;

		list = new Color[256];

		for (x = 0; x < 256; x++)
		{
			if (x != getMaxIterations())
			{
				x = x-((x/256)*256);
				list[x] = new Color(60+x&0xff, 70+x&0xff, 200+x&0xff);
			}
			else
			{
				list[x] = Color.black;  
			}
		}
	}
		
	/**
	 * Takes the first three whitespace-separated integers of the line and ignores any more, so "12
	 * 200 7" gives red 12, green 200, blue 7. Fewer than three tokens throws
	 * NoSuchElementException, and a value outside 0 to 255 makes the Color constructor throw
	 * IllegalArgumentException.
	 */
	private Color convertToColour(String aLine)
	{
		int j;
		int[] c = new int[3];
		StringTokenizer aStringTok = new StringTokenizer(aLine);

		for (j = 0; j < 3; j++)
		{
			c[j] = Integer.parseInt(aStringTok.nextToken());
		}
		Color rs = new Color(c[0], c[1],c[2]);
		return (rs);
	}

	private String loseSpaces(String aString)
	{
		String rs = "";

		for (int x = 0; x < aString.length(); x++)
		{
			String Char = aString.substring(x, x+1);
			if (Char.compareTo(" ")!=0)
			{
				rs = rs + Char;
			}
		}
		return (rs);
	}
		
	/**
	 * Writes all 256 entries, one "r g b" line each, and tells whether the file was written.
	 */
	public boolean saveColours(String szFileName)
	{
		try
		{
			// The extension is swapped for ".map", so "fire.dat" writes "fire.map"; the name needs
			// at least four characters for deleteExtension.
			FileOutputStream mapFile = new FileOutputStream(deleteExtension(szFileName) + ".map");
			BufferedWriter mapOut = new BufferedWriter(new OutputStreamWriter(mapFile));

	 		String line = "";

			try
			{
			for (int i = 0; i < 256; i++)
			{
				// A null entry, left by a map with fewer than 256 lines, throws
				// NullPointerException here, which the IOException catch does not handle. When
				// called from save, that method's catch turns it into false.
				line = list[i].getRed() + "" + " " + list[i].getGreen() + "" + " " + list[i].getBlue() + "";
				mapOut.write(line, 0, line.length());
				mapOut.newLine();
			}
			}
			finally
			{
			// Closing the writer flushes the buffered lines; the closes run even when a write
			// fails.
			mapOut.close();
			mapFile.close();
			}
			return true;
		}
		catch(IOException e)
		{
			System.out.println("Something went wrong with saving coour file");
			return false;
		}
	}

	/**
	 * Converts backslashes, then drops the last four characters only when they exactly match one
	 * of the four endings, case-sensitively: "fire.jpg" gives "fire", while "fire.JPG" and
	 * "fire.png" stay as they are. The input must have at least four characters, or substring
	 * throws StringIndexOutOfBoundsException.
	 */
	public String deleteExtension(String inString)
	{
		String inFile = inString;
		inFile = inFile.replace('\\', File.separatorChar);
		String extension = inFile.substring(inFile.length()-4);
		if (extension.compareTo(".bmp")==0 || extension.compareTo(".jpg")==0
		|| extension.compareTo(".dat")==0 || extension.compareTo(".map")==0)
		{
			inFile = inFile.substring(0,inFile.length()-4);
		}
		return (inFile);
	}

	private String getMainFileName(String flName)
	{
		String Char = "";
		String rs = "";
		int i = flName.length()-1;
		while (i>0)
		{
			 Char = flName.substring(i,i+1);
			 if (Char.compareTo("\\")==0)
			 {
			 	break;
			 }
			else
			{
				rs = Char + rs;
			}
			i--;
		};
		return (rs);
	}
}
